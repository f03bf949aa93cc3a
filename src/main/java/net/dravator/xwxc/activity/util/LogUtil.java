/*
 * Sends Log.i, d, e and v calls through one switch, the public static enabled flag, so all output
 * can be silenced at once. The plain variants log under the fixed TAG, and the WithTag variants
 * use the caller's tag. The flag defaults to true and is checked on every call, so a change takes
 * effect on the next log call.
 */
package net.dravator.xwxc.activity.util;

import android.util.Log;

/**
 * 类名称: LogUtil 控制LogCat输出开关Util类
 *
 */
public class LogUtil {

    private static final String TAG = "com.wzxc.debug";

    public static boolean enabled = true;

    private LogUtil() {
        // Throwing here also blocks creation through reflection, so the class is used only through
        // its static methods.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void logInfo(String message) {
        if (enabled) {
            Log.i(TAG, message);
        }
    }

    public static void logDebug(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void logError(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }

    public static void logVerbose(String message) {
        if (enabled) {
            Log.v(TAG, message);
        }
    }

    public static void logInfoWithTag(String tag, String message) {
        if (enabled) {
            Log.i(tag, message);
        }
    }

    public static void logDebugWithTag(String tag, String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void logErrorWithTag(String tag, String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }

    public static void logVerboseWithTag(String tag, String message) {
        if (enabled) {
            Log.v(tag, message);
        }
    }
}
