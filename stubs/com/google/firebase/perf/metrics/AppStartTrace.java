package com.google.firebase.perf.metrics;

/**
 * Stands in for Firebase Performance's app-start trace, whose marks its Gradle plugin adds to each
 * activity; nothing is measured or sent.
 */
public final class AppStartTrace {
    private AppStartTrace() {
    }

    public static void setLauncherActivityOnCreateTime(String activity) {
    }

    public static void setLauncherActivityOnStartTime(String activity) {
    }

    public static void setLauncherActivityOnResumeTime(String activity) {
    }
}
