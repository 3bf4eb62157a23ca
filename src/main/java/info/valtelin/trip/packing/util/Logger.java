/*
 * Provides static logging entry points for debug, verbose, info and warning messages and for
 * throwables.
 */
package info.valtelin.trip.packing.util;

// Logging calls are no-ops in this build.
public class Logger {
    public static void logDebug(String message) {
    }

    public static void logVerbose(String message) {
    }

    public static void logInfo(String message) {
    }

    public static void logWarning(String message) {
    }

    public static void logException(Throwable throwable) {
    }
}
