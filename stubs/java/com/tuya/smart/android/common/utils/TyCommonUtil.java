// Stand-in for the vendor SDK's common helpers: language, time zone, density and app-market link.
package com.tuya.smart.android.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;
import java.util.TimeZone;

public final class TyCommonUtil {
    private TyCommonUtil() {
    }

    /** Language of the device, e.g. "en" or "zh". */
    public static String getLang(Context context) {
        Locale locale = context != null
                ? context.getResources().getConfiguration().locale : Locale.getDefault();
        return locale.getLanguage();
    }

    public static boolean isZh(Context context) {
        return "zh".equals(getLang(context));
    }

    /** Id of the default time zone, e.g. "Europe/Madrid". */
    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    /** Offset of the default time zone from UTC, e.g. "+08:00". */
    public static String getTimeZone() {
        int minutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }

    public static int dip2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /** Opens this app's page in an app market; false when no market app is installed. */
    public static boolean goToMarket(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
