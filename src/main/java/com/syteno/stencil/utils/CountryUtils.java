package com.syteno.stencil.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * The user's country.
 */
public class CountryUtils {

    private static final String DEFAULT_PHONE_CODE = "86";

    /** Whether the account belongs to the servers outside China. */
    public static boolean isForeign() {
        return TuyaSdk.isForeginAccount();
    }

    /** The phone code of the country the user chose at login, else "86". */
    public static String getCountryNumberCode(Context context) {
        String phoneCode = PreferencesGlobalUtil.getString("phoneCode");
        if (!TextUtils.isEmpty(phoneCode)) {
            return phoneCode;
        }
        return DEFAULT_PHONE_CODE;
    }
}
