/*
 * Static pass-through in which each method hands its message, format arguments and throwable
 * unchanged to the Timber call of the same level. The private constructor prevents instances. Only
 * d, w and e accept a throwable, and d and e also accept a throwable on its own.
 */
package logging.core;

import timber.log.Timber;

/**
 * The app's logging facade over Timber (planted trees decide where lines go).
 */
public final class Logger {

    private Logger() {
    }

    public static void d(String message, Object... args) {
        Timber.d(message, args);
    }

    public static void d(Throwable t) {
        Timber.d(t);
    }

    public static void i(String message, Object... args) {
        Timber.i(message, args);
    }

    public static void w(String message, Object... args) {
        Timber.w(message, args);
    }

    public static void w(Throwable t, String message, Object... args) {
        Timber.w(t, message, args);
    }

    public static void e(String message, Object... args) {
        Timber.e(message, args);
    }

    public static void e(Throwable t, String message, Object... args) {
        Timber.e(t, message, args);
    }

    public static void e(Throwable t) {
        Timber.e(t);
    }
}
