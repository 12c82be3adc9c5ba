package com.google.firebase.perf.metrics;

/**
 * Stands in for Firebase Performance's app-start trace (com.google.firebase:firebase-perf, not
 * served): the lifecycle marks the activities record are dropped; nothing is measured or sent.
 */
public class AppStartTrace {
    public static void setLauncherActivityOnCreateTime(String activity) {
    }

    public static void setLauncherActivityOnStartTime(String activity) {
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
    }
}
