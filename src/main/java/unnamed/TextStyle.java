/*
 * Holds the look of a text run: content, font, size, alignment, spacing, line height, text and
 * shadow colors, shadow radius and bold flag. TextStyleParser builds one from a JSON object with
 * short keys and turns the color arrays into packed ARGB ints. hashCode combines only the text,
 * font, size, alignment, spacing, line height and text color.
 */
package unnamed;

import android.graphics.Color;
import android.support.annotation.ColorInt;

import org.json.JSONArray;
import org.json.JSONObject;

class TextStyle {
    String text;
    String fontFamily;
    int size;
    int align;
    int spacing;
    double lineHeight;
    @ColorInt
    int textColor;
    @ColorInt
    int shadowColor;
    int shadowRadius;
    boolean bold;

    TextStyle(String text, String fontFamily, int size, int align, int spacing, double lineHeight, @ColorInt int textColor, @ColorInt int shadowColor, int shadowRadius, boolean bold) {
        this.text = text;
        this.fontFamily = fontFamily;
        this.size = size;
        this.align = align;
        this.spacing = spacing;
        this.lineHeight = lineHeight;
        this.textColor = textColor;
        this.shadowColor = shadowColor;
        this.shadowRadius = shadowRadius;
        this.bold = bold;
    }

    @Override
    public int hashCode() {
        // text and fontFamily must be non-null here. The parser always supplies strings, because
        // optString returns "" for a missing key.
        int result = text.hashCode();
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + size;
        result = 31 * result + align;
        result = 31 * result + spacing;
        // Folds the 64-bit bit pattern of lineHeight into an int, the same way Double.hashCode
        // does.
        result = 31 * result + (int) (Double.doubleToLongBits(lineHeight) ^ (Double.doubleToLongBits(lineHeight) >>> 32));
        result = 31 * result + textColor;
        return result;
    }

    static final class TextStyleParser {

        static TextStyle parse(JSONObject object) {
            String text = object.optString("t");
            String fontFamily = object.optString("f");
            // Missing numeric keys read as 0, a missing "lh" reads as NaN and a missing "of" reads
            // as false.
            int size = object.optInt("s");
            int align = object.optInt("j");
            int spacing = object.optInt("tr");
            double lineHeight = object.optDouble("lh");
            JSONArray fcArr = object.optJSONArray("fc");
            // Each channel is a 0..1 fraction scaled to 0..255 and truncated, with alpha fixed at
            // 255: [1, 0.5, 0] gives red 255, green 127 and blue 0.
            // Without an "fc" array the text color stays 0, like a missing "sc" array.
            int textColor = 0;
            if (fcArr != null) {
                textColor = Color.argb(255, (int) (fcArr.optDouble(0) * 255), (int) (fcArr.optDouble(1) * 255), (int) (fcArr.optDouble(2) * 255));
            }
            JSONArray scArr = object.optJSONArray("sc");
            // Without an "sc" array the shadow color stays 0, which is fully transparent black.
            int shadowColor = 0;
            if (scArr != null) {
                shadowColor = Color.argb(255, (int) (scArr.optDouble(0) * 255), (int) (scArr.optDouble(1) * 255), (int) (scArr.optDouble(2) * 255));
            }
            int shadowRadius = object.optInt("sw");
            boolean bold = object.optBoolean("of");
            return new TextStyle(
                    text,
                    fontFamily,
                    size,
                    align,
                    spacing,
                    lineHeight,
                    textColor,
                    shadowColor,
                    shadowRadius,
                    bold
            );
        }
    }
}
