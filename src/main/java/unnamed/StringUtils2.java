package unnamed;

import android.content.Context;

public class StringUtils2 {

    /** The string resource {@code resId} with its format arguments filled in. */
    public static String format(Context context, int resId, Object... args) {
        return context.getString(resId, args);
    }
}
