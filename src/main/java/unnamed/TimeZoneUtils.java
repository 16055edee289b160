/*
 * Turns a time-zone id into a signed "HH:MM" UTC offset string, using the ICU TimeZone on API 24
 * and above and java.util.TimeZone below it.
 */
package unnamed;

import android.icu.util.TimeZone;
import android.os.Build;

import java.util.Locale;
import java.util.SimpleTimeZone;

public class TimeZoneUtils {
    public static String getUtcOffset(String timeZoneStr) {
        TimeZone timeZone = null;
        int offset = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            timeZone = TimeZone.getTimeZone(timeZoneStr);
            // The zone's DST savings are always added, whatever the current date.
            offset = timeZone.getRawOffset() + timeZone.getDSTSavings();
            return formatOffset(offset);
        } else {
            java.util.TimeZone javaTimeZone = SimpleTimeZone.getTimeZone(timeZoneStr);
            offset = javaTimeZone.getRawOffset() + javaTimeZone.getDSTSavings();
            return formatOffset(offset);
        }
    }

    private static String formatOffset(int offset) {
        String head = offset >= 0 ? "+" : "";
        int offsetH = offset / 1000 / 3600;
        // For an offset of 19,800,000 ms the hours are 5 and the remaining 1,800,000 ms give 30
        // minutes, so the result is "+05:30".
        int offsetM = (offset - offsetH * 1000 * 3600) / 1000 / 60;
        return head + String.format(Locale.getDefault(),"%02d:%02d",offsetH,offsetM);
    }
}
