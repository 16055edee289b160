// Stand-in for the vendor SDK's phone identity helper: device id, IMEI and IMSI of this installation.
package com.tuya.smart.android.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public final class PhoneUtil {
    private static final String PREFS = "tuya_phone_util";

    private PhoneUtil() {
    }

    /** The Android id, or a random id kept in this app's preferences when there is none. */
    public static String getDeviceID(Context context) {
        if (context == null) {
            return "";
        }
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (RuntimeException ignored) {
            // no settings provider
        }
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    /** Apps may not read the IMEI: answers the installation's device id instead. */
    public static String getImei(Context context) {
        return getDeviceID(context);
    }

    /** Apps may not read the IMSI: answers an empty string. */
    public static String getImsi(Context context) {
        return "";
    }
}
