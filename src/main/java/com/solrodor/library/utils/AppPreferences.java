package com.solrodor.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's first-run steps: the intro shown, the location prompt made, onboarding completed.
 */
public class AppPreferences {
    static final String NAME = "app_preferences";
    static final String ONBOARDING_COMPLETE = "onboarding_complete";
    private static final String INTRO_SHOWN = "intro_shown";
    private static final String LOCATION_PROMPTED = "location_prompted";
    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public void setIntroShown() {
        preferences.edit().putBoolean(INTRO_SHOWN, true).apply();
    }

    public boolean isIntroShown() {
        return preferences.getBoolean(INTRO_SHOWN, false);
    }

    public void setLocationPrompted() {
        preferences.edit().putBoolean(LOCATION_PROMPTED, true).apply();
    }

    public boolean isLocationPrompted() {
        return preferences.getBoolean(LOCATION_PROMPTED, false);
    }

    public boolean isOnboardingComplete() {
        return preferences.getBoolean(ONBOARDING_COMPLETE, false);
    }

    public void setOnboardingComplete(boolean complete) {
        preferences.edit().putBoolean(ONBOARDING_COMPLETE, complete).apply();
    }

    /** A new server environment starts the first-run steps again. */
    public void resetForEnvironmentChange() {
        preferences.edit().clear().apply();
    }
}
