/*
 * Holds the parsed settings of a Lottie gradient stroke. Parser.parse reads the stroke's JSON keys
 * into animatable values, cap and join styles and a dash list, and the constructor stores them
 * unchanged. Method a returns a GradientFillContent2 built from the drawable, the content context
 * and this model, and the getters expose each stored value.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.airbnb.lottie.Content;
import com.airbnb.lottie.ContentModel;
import com.airbnb.lottie.LottieDrawable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class GradientStroke implements ContentModel {
    private final String name;
    private final GradientType gradientType;
    private final AnimatableGradientColorValue gradientColor;
    private final AnimatableIntegerValue opacity;
    private final AnimatablePointValue startPoint;
    private final AnimatablePointValue endPoint;
    private final AnimatableFloatValue width;
    private final StrokeStyles.LineCap lineCap;
    private final StrokeStyles.LineJoin lineJoin;
    /**
     * Empty when the JSON has no "d" array. A single dash length is stored twice, so the list
     * never holds exactly one entry.
     */
    private final List<AnimatableFloatValue> dashPattern;
    /**
     * Stays null when there is no "d" array or no entry in it is named "o".
     */
    @Nullable private final AnimatableFloatValue dashOffset;

    private GradientStroke(
            String name,
            GradientType gradientType,
            AnimatableGradientColorValue gradientColor,
            AnimatableIntegerValue opacity,
            AnimatablePointValue startPoint,
            AnimatablePointValue endPoint,
            AnimatableFloatValue width,
            StrokeStyles.LineCap lineCap,
            StrokeStyles.LineJoin lineJoin,
            List<AnimatableFloatValue> dashPattern,
            @Nullable AnimatableFloatValue dashOffset) {
        this.name = name;
        this.gradientType = gradientType;
        this.gradientColor = gradientColor;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.width = width;
        this.lineCap = lineCap;
        this.lineJoin = lineJoin;
        this.dashPattern = dashPattern;
        this.dashOffset = dashOffset;
    }

    String getName() {
        return name;
    }

    GradientType getGradientType() {
        return gradientType;
    }

    AnimatableGradientColorValue getGradientColor() {
        return gradientColor;
    }

    AnimatableIntegerValue getOpacity() {
        return opacity;
    }

    AnimatablePointValue getStartPoint() {
        return startPoint;
    }

    AnimatablePointValue getEndPoint() {
        return endPoint;
    }

    AnimatableFloatValue getWidth() {
        return width;
    }

    StrokeStyles.LineCap getLineCap() {
        return lineCap;
    }

    StrokeStyles.LineJoin getLineJoin() {
        return lineJoin;
    }

    List<AnimatableFloatValue> getDashPattern() {
        return dashPattern;
    }

    @Nullable AnimatableFloatValue getDashOffset() {
        return dashOffset;
    }

    /**
     * Passes this model itself, so the returned GradientFillContent2 reads the stroke settings
     * through the getters.
     */
    @Override
    public Content a(LottieDrawable drawable, ContentContext contentContext) {
        return new GradientFillContent2(drawable, contentContext, this);
    }


    static class Parser {

        static GradientStroke parse(JSONObject json, ParseContext parseContext) {
            String name = json.optString("nm");
            JSONObject gradientJson = json.optJSONObject("g");

            // The gradient may be wrapped in a "k" object, which is unwrapped when present. If "k"
            // holds something other than an object, optJSONObject yields null and gradientColor
            // ends up null.
            if (gradientJson != null && gradientJson.has("k")) {
                gradientJson = gradientJson.optJSONObject("k");
            }

            AnimatableGradientColorValue gradientColor =
                    gradientJson != null ? AnimatableGradientColorValue.Parser.parse(gradientJson, parseContext) : null;
            JSONObject opacityJson = json.optJSONObject("o");
            AnimatableIntegerValue opacity = opacityJson != null ? AnimatableIntegerValue.Parser.parse(opacityJson, parseContext) : null;
            // A missing "t" defaults to 1, which gives Linear. Every other value, such as 2, gives
            // Radial.
            GradientType gradientType = json.optInt("t", 1) == 1 ? GradientType.Linear : GradientType.Radial;
            JSONObject startPointJson = json.optJSONObject("s");
            AnimatablePointValue startPoint = startPointJson != null ? AnimatablePointValue.Parser.parse(startPointJson, parseContext) : null;
            JSONObject endPointJson = json.optJSONObject("e");
            AnimatablePointValue endPoint = endPointJson != null ? AnimatablePointValue.Parser.parse(endPointJson, parseContext) : null;
            AnimatableFloatValue width = AnimatableFloatValue.Parser.parse(json.optJSONObject("w"), parseContext);
            // Cap and join codes are 1-based in the JSON: for example, "lc" 2 selects values()[1].
            // A missing key reads as 0, so the index becomes -1 and throws
            // ArrayIndexOutOfBoundsException.
            StrokeStyles.LineCap capType = StrokeStyles.LineCap.values()[json.optInt("lc") - 1];
            StrokeStyles.LineJoin joinType = StrokeStyles.LineJoin.values()[json.optInt("lj") - 1];

            List<AnimatableFloatValue> floats = new ArrayList<>();
            AnimatableFloatValue dashOffset = null;
            // An entry named "o" sets the offset, and a later "o" overwrites an earlier one.
            // Entries named "d" or "g" append dash lengths in array order, and entries with any
            // other name are skipped.
            if (json.has("d")) {
                JSONArray dArray = json.optJSONArray("d");
                for (int i = 0; i < dArray.length(); i++) {
                    JSONObject dJson = dArray.optJSONObject(i);
                    String n = dJson.optString("n");

                    if (n.equals("o")) {
                        dashOffset = AnimatableFloatValue.Parser.parse(dJson.optJSONObject("v"), parseContext);
                    } else if (n.equals("d") || n.equals("g")) {
                        floats.add(AnimatableFloatValue.Parser.parse(dJson.optJSONObject("v"), parseContext));
                    }
                }

                // For example, a single length of 4 becomes the pattern [4, 4].
                if (floats.size() == 1) {
                    // If there is only 1 value then it is assumed to be equal parts on and off.
                    floats.add(floats.get(0));
                }
            }
            return new GradientStroke(
                    name, gradientType, gradientColor, opacity, startPoint, endPoint, width, capType, joinType, floats, dashOffset);
        }

    }

}
