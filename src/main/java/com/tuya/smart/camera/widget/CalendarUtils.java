package com.tuya.smart.camera.widget;

import java.text.SimpleDateFormat;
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
}
