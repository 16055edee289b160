// Stand-in for the vendor SDK's SafeHandler: a main-thread Handler that forwards to a callback while its owner lives.
package com.tuya.smart.android.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SafeHandler extends Handler {
    private static volatile boolean debug;
    private final WeakReference<Object> owner;
    private Handler.Callback callback;
    private volatile boolean destroyed;

    public SafeHandler(Looper looper) {
        super(looper);
        this.owner = null;
    }

    /** @param owner the object whose lifetime bounds this handler (an Activity, a presenter...) */
    public SafeHandler(Object owner, Handler.Callback callback) {
        super(Looper.getMainLooper());
        this.owner = owner == null ? null : new WeakReference<>(owner);
        this.callback = callback;
    }

    /** When on, every dropped message (owner gone or handler destroyed) is logged. */
    public static void setDebugMode(boolean on) {
        debug = on;
    }

    @Override
    public void dispatchMessage(Message msg) {
        if (destroyed || (owner != null && owner.get() == null)) {
            if (debug) {
                L.d("SafeHandler", "dropped message " + msg.what);
            }
            return;
        }
        super.dispatchMessage(msg);
    }

    @Override
    public void handleMessage(Message msg) {
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    /** Drops pending messages and ignores every later one. */
    public void destroy() {
        destroyed = true;
        callback = null;
        removeCallbacksAndMessages(null);
    }
}
