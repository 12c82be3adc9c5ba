package app.logging;

import timber.log.Timber;

/**
 * The older data layer's log, written through Timber; the messages of debug, info and error may
 * carry format arguments.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static void debug(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void info(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void error(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void logError(Throwable throwable) {
        Timber.e(throwable);
    }

    public static void logError(Throwable throwable, String message) {
        Timber.e(throwable, message);
    }

    public static void d(String message) {
        Timber.d(message);
    }

    public static void i(String message) {
        Timber.i(message);
    }

    public static void e(String message) {
        Timber.e(message);
    }

    public static void v(String message) {
        Timber.v(message);
    }
}
