package com.garrotor.advert;

import android.util.Log;

/**
 * The SDK's log, under the tag "VerveAdSDK".
 */
public class Logger {

    private static final String TAG = "VerveAdSDK";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void warning(String message) {
        Log.w(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
