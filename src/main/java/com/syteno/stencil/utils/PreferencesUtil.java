/*
 * PreferencesUtil works like PreferencesGlobalUtil on its own "preferences_app" file, so the same
 * key name in the two files holds two separate values. The one-argument getters pass "" or false
 * to their two-argument forms. Ints can only be read with an explicit default.
 */
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syteno.stencil.app.GlobalConfig;

/**
 * The app's own settings (SharedPreferences file "preferences_app").
 */
public class PreferencesUtil {

    private static final String NAME = "preferences_app";

    private static SharedPreferences prefs() {
        return GlobalConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /**
     * An int stored here can only be read back through getInt, which always takes a default.
     */
    public static void set(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key returns "", and TemperatureUtils relies on that to fall back to the
        // Celsius sign.
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }
}
