/*
 * Debug-only logging: messages reach Logcat only after setDebugEnabled(true), and the flag starts
 * false. Tags get the prefix "TuyaStat-", so debug("Net", "x") logs under "TuyaStat-Net".
 */
package unnamed;

import android.util.Log;

public class StatLogger {
    private static boolean debugEnabled;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void debug(String tag, String message) {
        if (debugEnabled) {
            Log.d("TuyaStat-" + tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (debugEnabled) {
            Log.e("TuyaStat-" + tag, message);
        }
    }
}
