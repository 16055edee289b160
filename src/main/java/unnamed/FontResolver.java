/*
 * Both lookups return null whatever name is passed in.
 */
package unnamed;

import android.graphics.Typeface;

public class FontResolver {
    public String resolveFontName(String defaultFamilyFallback) {
        return null;
    }

    public Typeface loadTypeface(String familyName) {
        return null;
    }
}
