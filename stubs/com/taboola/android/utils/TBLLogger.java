package com.taboola.android.utils;

// Stand-in for Taboola's logger TBLLogger (the Taboola SDK is not served): debug and error lines go to
// android.util.Log. Only the members called.

import android.util.Log;

public final class TBLLogger {

    private TBLLogger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
