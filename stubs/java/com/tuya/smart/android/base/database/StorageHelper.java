// Stand-in for the vendor SDK's key-value store: the application's shared preferences.
package com.tuya.smart.android.base.database;

import android.content.Context;
import android.content.SharedPreferences;

import com.tuya.smart.android.base.TuyaSmartSdk;

public final class StorageHelper {
    private static final String PREFS = "tuya_sdk_storage";

    private StorageHelper() {
    }

    public static void setStringValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static String getStringValue(String key, String fallback) {
        return prefs().getString(key, fallback);
    }

    public static void setIntValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static int getIntValue(String key, int fallback) {
        return prefs().getInt(key, fallback);
    }

    private static SharedPreferences prefs() {
        return TuyaSmartSdk.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
