/*
 * Fixed colours parsed once from hex strings; colorPaleGray carries an alpha byte in #AARRGGBB
 * form, and colorAccent is the same value as colorBlue.
 */
package unnamed;

import android.graphics.Color;

public class ColorPalette {
    public static final int colorLightGray = Color.parseColor("#dddddd");
    public static final int colorBlue = Color.parseColor("#83cde6");
    public static final int colorPaleGray = Color.parseColor("#f0cfcfcf");
    public static final int colorGray = Color.parseColor("#b5b5b5");
    public static final int colorDarkGray = Color.parseColor("#666666");

    public static final int colorAccent = colorBlue;
}
