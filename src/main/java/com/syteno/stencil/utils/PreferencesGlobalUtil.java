/*
 * Every call reopens the shared "preferences_global_key" file through prefs(). Writes are
 * committed with apply(). Reads return "", false or 0 when a key is missing.
 */
package com.syteno.stencil.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.syteno.stencil.app.GlobalConfig;

/**
 * Settings kept for the whole installation, whoever is logged in (the "preferences_global_key"
 * file that GlobalPreferences also writes).
 */
public class PreferencesGlobalUtil {

    private static final String NAME = "preferences_global_key";

    /**
     * The preferences are looked up on each call instead of being cached, so
     * GlobalConfig.getContext() must already return a context before the first use.
     */
    private static SharedPreferences prefs() {
        return GlobalConfig.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void set(String key, String value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void set(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void set(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key) {
        // A key stored with a different type makes SharedPreferences throw ClassCastException here
        // rather than return the default.
        return prefs().getString(key, "");
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }

    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }
}
