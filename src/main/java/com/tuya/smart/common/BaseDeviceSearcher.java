package com.tuya.smart.common;

import android.content.Context;

/**
 * A search for devices during a pairing run: started and stopped by the run; what it finds goes to its callback by
 * device id.
 */
public abstract class BaseDeviceSearcher {
    /** Told the id of each device found. */
    public interface FoundCallback {
        void onDeviceFound(String devId);
    }

    protected final Context context;
    protected FoundCallback callback;

    public BaseDeviceSearcher(Context context) {
        this.context = context;
    }

    public void setCallback(FoundCallback callback) {
        this.callback = callback;
    }

    public abstract void start();

    public abstract void stop();

    /** Ends the search for good: the callback is told nothing more. */
    public void onDestroy() {
        callback = null;
    }
}
