/*
 * Returns a colour resource as an ARGB int, resolved by ContextCompat for the given context.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Reads a colour resource.
 */
public class ColorUtils2 {

    public static int getColor(Context context, int colorResId) {
        return ContextCompat.getColor(context, colorResId);
    }
}
