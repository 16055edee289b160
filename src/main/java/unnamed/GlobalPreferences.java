/*
 * A lazily created singleton that writes strings to a private shared preferences file. The first
 * Context passed to getInstance opens the file, and later contexts are ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class GlobalPreferences {

    private static GlobalPreferences INSTANCE = null;
    private SharedPreferences preferences = null;

    private GlobalPreferences(Context context) {
        if (preferences == null) {
            preferences = context.getSharedPreferences("preferences_global_key", Context.MODE_PRIVATE);
        }
    }

    public static GlobalPreferences getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new GlobalPreferences(context);
        }
        return INSTANCE;
    }

    public void save(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // apply writes asynchronously, so the value may not be on disk yet when save returns.
        editor.apply();
    }
}
