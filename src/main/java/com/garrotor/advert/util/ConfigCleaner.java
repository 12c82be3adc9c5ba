package com.garrotor.advert.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Drops the ad API's stored configuration, so that it is fetched again. */
public final class ConfigCleaner {

    public void clean(Context context, SharedPreferences preferences, boolean now) {
        SharedPreferences.Editor editor = preferences.edit().clear();
        if (now)
            editor.commit();
        else
            editor.apply();
    }
}
