package com.crashlytics.android;

import android.util.Log;

/**
 * Stands in for Fabric Crashlytics (com.crashlytics.android:crashlytics), which no registry serves:
 * the messages and exceptions go to the log only, no report leaves the device.
 */
public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void logException(Throwable throwable) {
        Log.w(TAG, throwable);
    }
}
