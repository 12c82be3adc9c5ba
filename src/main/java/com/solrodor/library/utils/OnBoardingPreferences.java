package com.solrodor.library.utils;

import android.content.Context;

/**
 * Onboarding's view of the app's first-run steps: whether it is still to be shown, and whether the
 * location permission is still to be asked for after it.
 */
public class OnBoardingPreferences {
    private final AppPreferences preferences;

    public OnBoardingPreferences(Context context) {
        preferences = new AppPreferences(context);
    }

    public boolean shouldShowOnBoarding() {
        return !preferences.isOnboardingComplete();
    }

    public void setOnBoardingCompleted() {
        preferences.setOnboardingComplete(true);
    }

    public boolean shouldRequestLocationPermission() {
        return !preferences.isLocationPrompted();
    }
}
