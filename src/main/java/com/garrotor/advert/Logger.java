package com.garrotor.advert;

import android.util.Log;

/** The SDK's log, under the tag "VerveAdSDK", at the level the configuration sets (android.util.Log's levels). */
public final class Logger {

    private static final String TAG = "VerveAdSDK";
    private static int level = Log.WARN;

    static void setLevel(int logLevel) {
        level = logLevel;
    }

    public static void debug(String message) {
        if (level <= Log.DEBUG)
            Log.d(TAG, message);
    }

    public static void info(String message) {
        if (level <= Log.INFO)
            Log.i(TAG, message);
    }

    public static void warning(String message) {
        if (level <= Log.WARN)
            Log.w(TAG, message);
    }

    public static void error(String message) {
        if (level <= Log.ERROR)
            Log.e(TAG, message);
    }
}
