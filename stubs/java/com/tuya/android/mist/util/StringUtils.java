// Stand-in for the vendor template engine's string helper.
package com.tuya.android.mist.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** Null-safe equality of two strings. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
