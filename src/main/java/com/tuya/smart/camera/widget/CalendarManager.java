package com.tuya.smart.camera.widget;

/**
 * Reads the year, month and day of a day string (yyyyMMdd, see CalendarUtils).
 */
public final class CalendarManager {
    private CalendarManager() {
    }

    public static int getYear(String day) {
        return Integer.parseInt(day.substring(0, 4));
    }

    public static int getMonth(String day) {
        return Integer.parseInt(day.substring(4, 6));
    }

    public static int getDay(String day) {
        return Integer.parseInt(day.substring(6, 8));
    }
}
