package com.tuya.smart.camera.utils;

import java.util.Locale;

/**
 * Counts the seconds of a recording and shows them as mm:ss (hh:mm:ss from an hour on).
 */
public class TimerFormatCounter {
    private int mSeconds;

    public void addSecond() {
        mSeconds++;
    }

    public void reset() {
        mSeconds = 0;
    }

    public String getTime() {
        int hours = mSeconds / 3600;
        int minutes = mSeconds / 60 % 60;
        int seconds = mSeconds % 60;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
