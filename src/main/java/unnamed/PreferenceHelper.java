/*
 * Wraps a private SharedPreferences file opened by name; one editor is made in the constructor and
 * reused for every write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceHelper {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private PreferenceHelper() {

    }

    public PreferenceHelper(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void putString(String key, String value) {
        // commit writes synchronously before returning, so a getString call right after sees the
        // value.
        editor.putString(key, value)
                .commit();
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }
}
