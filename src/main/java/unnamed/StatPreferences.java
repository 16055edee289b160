/*
 * Stores boolean statistics settings in the private "syteNo_stat" preferences file, under the keys
 * "syteNo_stat_switch" and "syteNo_stat_isdebug". TuyaStatManager.application must be set before
 * any call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class StatPreferences {
    private static String prefsName = "syteNo_stat";
    public static String switchKey = prefsName + "_switch";
    public static String debugKey = prefsName + "_isdebug";

    public static SharedPreferences getPrefs() {
        return TuyaStatManager.application.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public static Boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        // apply updates the in-memory value at once and writes it to disk in the background.
        editor.apply();
    }
}
