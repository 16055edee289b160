/*
 * TimeUtil formats times with the phone's locale settings and picks a greeting from the hour.
 */
package com.syteno.stencil.utils;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;

import com.syteno.stencil.R;
import com.syteno.stencil.app.GlobalConfig;

import java.util.Calendar;
import java.util.Date;

/**
 * Time helpers.
 */
public class TimeUtil {

    public static boolean is24Hour(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    /** Today's date and the time, in the phone's format. */
    public static String getSystemFormatDateTime() {
        Context context = GlobalConfig.getContext();
        Date now = new Date();
        // The date and the time are formatted separately and joined with one space. The time part
        // follows the 12- or 24-hour setting that is24Hour reads.
        return DateFormat.getDateFormat(context).format(now) + " " + DateFormat.getTimeFormat(context).format(now);
    }

    /** The greeting for the time of day. */
    public static String getHelloString(Activity activity, Calendar calendar) {
        // Hours 5 to 11 give morning and 12 to 17 give afternoon. Every other hour gives evening,
        // so 04:30 and 18:00 both give evening.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 5 && hour < 12) {
            return activity.getString(R.string.stencil_good_morning);
        } else if (hour >= 12 && hour < 18) {
            return activity.getString(R.string.stencil_good_afternoon);
        }
        return activity.getString(R.string.stencil_good_evening);
    }
}
