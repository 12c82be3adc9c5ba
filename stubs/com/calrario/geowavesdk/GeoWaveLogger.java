package com.calrario.geowavesdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stands in for the GeoWave SDK's logger (the SDK is not served): its messages go to the log, and
 * it keeps the activity it is attached to.
 */
public final class GeoWaveLogger {
    private static Activity activity;

    private GeoWaveLogger() {
    }

    public static void initialize() {
    }

    public static void attachActivity(Activity attached) {
        activity = attached;
    }

    public static void detachActivity(Activity detached) {
        if (activity == detached) {
            activity = null;
        }
    }

    public static void prepare() {
    }

    public static void start() {
    }

    public static void log(String message, int priority) {
        Log.println(priority, "GeoWave", message);
    }
}
