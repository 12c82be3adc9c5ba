package com.solrodor.library.utils;

import android.content.Context;

import com.solrodor.library.AppDebug;

/**
 * The server environment (Stable, Stage or Production) that the developer options chose.
 */
public final class EnvironmentUtils {
    private static final String PREFERENCES = "environment";
    private static final String NAME = "environment_name";

    private EnvironmentUtils() {
    }

    public static String getEnvironmentName() {
        return AppDebug.getContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(NAME, "Production");
    }

    public static void setEnvironment(Context context, String name) {
        context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().putString(NAME, name).apply();
    }
}
