package com.solrodor.library.utils;

import app.logging.AppLogger;

/**
 * Logs how long a step took, from the time in milliseconds at which it started.
 */
public final class TimingLogger {
    private TimingLogger() {
    }

    public static void log(long start, String message) {
        AppLogger.info("METRICS: " + message + " [" + (System.currentTimeMillis() - start) + "ms]");
    }

    public static void logElapsed(long start, String message) {
        log(start, message);
    }

    public static void logSince(long start, String message) {
        log(start, message);
    }
}
