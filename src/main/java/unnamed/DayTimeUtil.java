/*
 * Decides whether the current local time counts as day, meaning 08:00 up to 19:59, for choosing a
 * sun or night image.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.utils.TimeUtil;

import java.util.Calendar;

public final class DayTimeUtil {
    public static boolean isDaytime(Context ctx) {
        boolean dayFlag = false;
        Calendar dateTime = Calendar.getInstance();
        boolean is24Hour = TimeUtil.is24Hour(ctx);
        if(is24Hour) {
            int hour24 = dateTime.get(Calendar.HOUR_OF_DAY);
            if( hour24 >= 8 && hour24< 20) {
                dayFlag = true;
            }
        } else {
            // Calendar.HOUR runs 0 to 11 with noon as 0, so AM hours 8 to 11 and PM hours 0 to 7
            // give the same range; 3 PM reads as PM with hour 3, which is day.
            int apmFlag = dateTime.get(Calendar.AM_PM);
            int hour12 = dateTime.get(Calendar.HOUR);
            if(apmFlag == 0) {
                if(hour12 >=8 && hour12 < 12) {
                    dayFlag = true;
                }
            } else {
                if(hour12 >=0 && hour12 < 8) {
                    dayFlag = true;
                }
            }
        }
        return dayFlag;
    }
}
