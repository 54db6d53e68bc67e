package app.util2;

public class LogUtils {
    public static final int bufferSize = 3 * 1024;


    // Logging is disabled: these methods do nothing.
    public static void logInfo(String tag, String content) {
    }


    public static void logWarning(String tag, String content) {
    }


    public static void logDebug(String tag, String content) {
    }


}
