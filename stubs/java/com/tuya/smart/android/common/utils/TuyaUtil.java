// Stand-in for the vendor SDK's helpers for language, country and protocol/firmware version checks.
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public final class TuyaUtil {
    private TuyaUtil() {
    }

    public static String getLang(Context context) {
        return TyCommonUtil.getLang(context);
    }

    public static boolean isZh(Context context) {
        return TyCommonUtil.isZh(context);
    }

    /** ISO country of the device's locale in lower case, or {@code defaultCode} when it has none. */
    public static String getCountryCode(Context context, String defaultCode) {
        Locale locale = context != null
                ? context.getResources().getConfiguration().locale : Locale.getDefault();
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? defaultCode : country.toLowerCase(Locale.US);
    }

    /** Compares dotted versions ("1.0.10" > "1.0.2"); missing parts count as 0. */
    public static int compareVersion(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /** True when protocol version {@code pv} is at least {@code version}. */
    public static boolean checkPvVersion(String pv, float version) {
        return toFloat(pv) >= version - 0.0001f;
    }

    /** True when protocol version {@code pv} is known and older than {@code latest}. */
    public static boolean checkPvLastVersion(String pv, float latest) {
        return !TextUtils.isEmpty(pv) && toFloat(pv) < latest - 0.0001f;
    }

    /** True when gateway version {@code version} is known and older than {@code latest}. */
    public static boolean checkHgwLastVersion(String version, float latest) {
        return !TextUtils.isEmpty(version) && compareVersion(version, String.valueOf(latest)) < 0;
    }

    private static float toFloat(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0f;
        }
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
