/*
 * Gated wrapper over android.util.Log. Every message is written under one fixed tag, with the
 * caller's tag put in front of the text, and only after setEnabled(true). The flag starts false
 * and is static, so a single call switches logging on or off for the whole process.
 */
package com.tuya.smart.common;

import android.util.Log;

public class Logger {
    private static String logTag = "Acme";
    private static boolean enabled;

    public Logger() {
    }

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    /**
     * A null tag or message is dropped silently, as is every call while disabled; debug("scan",
     * "done") writes "scan done".
     */
    public static void debug(String tag, String message) {
        if (tag != null && message != null && enabled) {
            Log.d(logTag, tag + " " + message);
        }
    }

    public static void error(String tag, String message) {
        if (tag != null && message != null && enabled) {
            Log.e(logTag, tag + " " + message);
        }
    }

    public static void info(String tag, String message) {
        if (tag != null && message != null && enabled) {
            Log.i(logTag, tag + " " + message);
        }
    }

    public static void verbose(String tag, String message) {
        if (tag != null && message != null && enabled) {
            Log.v(logTag, tag + " " + message);
        }
    }

    public static void warning(String tag, String message) {
        if (tag != null && message != null && enabled) {
            Log.w(logTag, tag + " " + message);
        }
    }
}
