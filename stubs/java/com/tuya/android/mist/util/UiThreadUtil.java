// Stand-in for the vendor template engine's main-thread helper.
package com.tuya.android.mist.util;

import android.os.Handler;
import android.os.Looper;

public final class UiThreadUtil {
    private static Handler sHandler;

    private UiThreadUtil() {
    }

    /** Runs the task now when called on the main thread, else posts it to the main thread. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler().post(task);
        }
    }

    private static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }
}
