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

    /** A day string (yyyyMMdd) as shown: yyyy-MM-dd. */
    public static String parseDay(String day) {
        return day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6, 8);
    }

    /** The day before a day string. */
    public static String preDay(String day) {
        return shiftDay(day, -1);
    }

    /** The day after a day string, or null when that is after today. */
    public static String nextDay(String day) {
        String next = shiftDay(day, 1);
        return next.compareTo(getCurrentDayString()) > 0 ? null : next;
    }

    /** A day string as {year, month, day}. */
    public static int[] getCurrentDateArray(String day) {
        return new int[]{CalendarManager.getYear(day), CalendarManager.getMonth(day), CalendarManager.getDay(day)};
    }

    private static String shiftDay(String day, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(CalendarManager.getYear(day), CalendarManager.getMonth(day) - 1, CalendarManager.getDay(day) + days);
        return new SimpleDateFormat(DAY_FORMAT, Locale.US).format(calendar.getTime());
    }
}
