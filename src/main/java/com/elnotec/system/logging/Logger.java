package com.elnotec.system.logging;

import android.util.Log;

/** The SDK's log, silent while muted. */
public class Logger {
    private static final String TAG = "ELNOTEC";
    public static boolean muted;

    public static void debug(String message) {
        if (!muted) Log.d(TAG, message);
    }

    public static void info(String message) {
        if (!muted) Log.i(TAG, message);
    }

    public static void warn(String message) {
        if (!muted) Log.w(TAG, message);
    }

    public static void error(String message) {
        if (!muted) Log.e(TAG, message);
    }

    public static void error(String message, Exception e) {
        if (!muted) Log.e(TAG, message, e);
    }

    public static void logException(String message, Exception e) {
        error(message, e);
    }
}
