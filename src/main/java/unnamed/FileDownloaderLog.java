package unnamed;

import android.util.Log;

/**
 * Logging with verbosity levels. Uses
 * {@link Log} for output; levels below
 * warning are logged only if debugging
 * is enabled.
 */
public class FileDownloaderLog {

    /**
     * Turn logging of levels below warning on or off. Default is off.
     */
    public static boolean debugEnabled = false;

    /**
     * Log an error.
     */
    public static void error(Object tagObject, String message, Object... args) {
        logLevel(Log.ERROR, tagObject, message, args);
    }

    /**
     * Log a warning.
     */
    public static void warn(Object tagObject, String message, Object... args) {
        logLevel(Log.WARN, tagObject, message, args);
    }

    /**
     * Log an error with a thrown exception.
     */
    public static void errorWithCause(Object tagObject, Throwable throwable, String message, Object... args) {
        logInternal(Log.ERROR, tagObject, throwable, message, args);
    }

    /**
     * Verbose {@link FileDownloaderLog}.
     */
    public static void verbose(Object tagObject, String message, Object... args) {
        logLevel(Log.VERBOSE, tagObject, message, args);
    }

    /**
     * Debug {@link FileDownloaderLog}.
     */
    public static void debug(Object tagObject, String message, Object... args) {
        logLevel(Log.DEBUG, tagObject, message, args);
    }

    /**
     * Info {@link FileDownloaderLog}.
     */
    public static void info(Object tagObject, String message, Object... args) {
        logLevel(Log.INFO, tagObject, message, args);
    }

    private static void logLevel(int level, Object tagObject, String message, Object... args) {
        logInternal(level, tagObject, null, message, args);
    }

    private static void logInternal(int level, Object tagObject, Throwable throwable, String message, Object... args) {
        // WARN and ERROR are always logged. VERBOSE, DEBUG and INFO rank below WARN in Log's
        // ordering, so they appear only when debugEnabled is set.
        if (level >= Log.WARN || debugEnabled) {
            Log.println(level, tagFor(tagObject), String.format(message, args));

            if (throwable != null) {
                // The stack trace goes to standard error, separate from the Log line above.
                throwable.printStackTrace();
            }
        }
    }

    private static String tagFor(Object tagObject) {
        // Accepts either a Class or an instance of it. A null tagObject throws at getClass().
        Class<?> tagClass = (tagObject instanceof Class) ? (Class<?>) tagObject : tagObject.getClass();
        return "FileDownloader." + tagClass.getSimpleName();
    }

}
