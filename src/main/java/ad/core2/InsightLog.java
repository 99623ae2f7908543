/*
 * Writes logcat lines whose tag is the given tag with FanTi- in front, at debug, info or error
 * level. The variants differ only in how the message is built: parts joined with nothing, two
 * strings joined with a space, or a throwable's stack trace.
 */
package ad.core2;

import android.util.Log;

/**
 * The Insight SDK's logger: every line goes to logcat under the SDK's tag prefix.
 */
public class InsightLog {
    private static final String PREFIX = "FanTi-";

    public static void debug(String tag, String... parts) {
        // Parts are joined with no separator: debug("Net", "a", "b") logs ab under FanTi-Net.
        Log.d(PREFIX + tag, String.join("", parts));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(PREFIX + tag, msg);
    }

    public static void logDebugParts(String tag, String msg, Object value) {
        Log.d(PREFIX + tag, msg + " " + value);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(PREFIX + tag, msg);
    }

    public static void logError(String tag, String msg, String detail) {
        Log.e(PREFIX + tag, msg + " " + detail);
    }

    public static void logErrorMessage(String tag, String msg) {
        Log.e(PREFIX + tag, msg);
    }

    public static void logErrorWithThrowable(String tag, String msg, Throwable t) {
        Log.e(PREFIX + tag, msg, t);
    }

    public static void logException(Throwable t) {
        Log.e(PREFIX + "Exception", Log.getStackTraceString(t));
    }

    public static void logExceptionWithTag(String tag, Throwable t) {
        Log.e(PREFIX + tag, Log.getStackTraceString(t));
    }
}
