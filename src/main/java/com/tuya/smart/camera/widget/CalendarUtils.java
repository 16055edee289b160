package com.tuya.smart.camera.widget;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day strings of the camera's recordings: yyyyMMdd.
 */
public final class CalendarUtils {
    static final String DAY_FORMAT = "yyyyMMdd";

    private CalendarUtils() {
    }

    public static String getCurrentDayString() {
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(new Date());
    }

    public static long getCurrentTimeMillSeconds() {
        return System.currentTimeMillis();
    }

    /** The midnight (ms) that starts the local day of time (ms). */
    public static long getTodayStart(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    /** The midnight (ms) that ends the local day of time (ms): the next day's start. */
    public static long getTodayEnd(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(getTodayStart(time));
        day.add(Calendar.DAY_OF_MONTH, 1);
        return day.getTimeInMillis();
    }

    /** A time (s) as HH:mm:ss of the phone's day. */
    public static String getHourMinuteSeconds(int time) {
        return new SimpleDateFormat("HH:mm:ss", Locale.US).format(new Date(time * 1000L));
    }
}
