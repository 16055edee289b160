// Stand-in for the vendor SDK's server-log helper: the events it would report are written to the log.
package com.tuya.smart.android.common.utils;

public final class LogUtils {
    private LogUtils() {
    }

    public static void logServer(String event, Object data) {
        L.i("LogUtils", event + " " + data);
    }
}
