// Stand-in for the vendor SDK's logger: writes to android.util.Log.
package com.tuya.smart.android.common.utils;

import android.util.Log;

public final class L {
    private static final String DEFAULT_TAG = "TuyaSdk";
    private static volatile boolean debug = true;

    private L() {
    }

    public static void setLogSwitcher(boolean enabled) {
        debug = enabled;
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /** Logs a line that is kept locally (here: the log). */
    public static void logInLocal(String msg) {
        logInLocal(DEFAULT_TAG, msg);
    }

    public static void logInLocal(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
