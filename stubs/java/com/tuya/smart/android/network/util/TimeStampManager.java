// Stand-in for the vendor SDK's server-clock helper: keeps the offset of the cloud's clock (here: none).
package com.tuya.smart.android.network.util;

public final class TimeStampManager {
    private static final TimeStampManager INSTANCE = new TimeStampManager();
    private volatile long offset;

    private TimeStampManager() {
    }

    public static TimeStampManager instance() {
        return INSTANCE;
    }

    /** Called when a session starts: aligns with the cloud's clock (the in-memory cloud shares ours). */
    public void onCreated() {
        offset = 0;
    }

    /** The cloud's current time in milliseconds. */
    public long getCurrentTimeStamp() {
        return System.currentTimeMillis() + offset;
    }
}
