/*
 * Parses animation color values from JSON arrays into Android ARGB integers, shared through the
 * single INSTANCE.
 */
package unnamed;

import android.graphics.Color;

import com.airbnb.lottie.AnimatableValue;

import org.json.JSONArray;

class LottieColorFactory implements AnimatableValue.Factory<Integer> {

    static final LottieColorFactory INSTANCE = new LottieColorFactory();

    @Override
    public Integer b(Object value, float scale) {
        return parseColor (value, scale);
    }

    public Integer parseColor(Object obj, float scale) {
        JSONArray array = (JSONArray) obj;
        // Expects [r, g, b, a]. If no component exceeds 1, the values are read as 0..1 and scaled
        // by 255, so [1, 0.5, 0, 1] gives alpha 255, red 255, green 127, blue 0. Arrays of any
        // other length give black.
        if (array.length() == 4) {
            boolean normalized = true;
            for (int i = 0; i < array.length(); i++) {
                if (array.optDouble(i) > 1) {
                    normalized = false;
                }
            }
            float multFactor = normalized ?255 :1;
            return Color.argb(
                    (int) (array.optDouble(3)*multFactor), (int)(array.optDouble(0)*multFactor), (int)(array.optDouble(1)*multFactor), (int)(array.optDouble(2)*multFactor)
            );
        }
        return Color.BLACK;
    }
}
