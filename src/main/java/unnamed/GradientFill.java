/*
 * Immutable model of a gradient fill read from a JSON shape object. It holds the gradient kind,
 * the path fill rule, the animatable colour stops, opacity, start and end points, and a name.
 * GradientFillParser.parse reads each JSON field, hands each animatable value to its Factory, and
 * calls the private constructor. The method a then wraps the model in a GradientFillContent bound
 * to a drawable and a layer. Any value whose JSON object is absent stays null.
 */
package unnamed;

import android.graphics.Path;
import android.support.annotation.Nullable;

import com.airbnb.lottie.Content;
import com.airbnb.lottie.ContentModel;
import com.airbnb.lottie.LottieDrawable;

import org.json.JSONException;
import org.json.JSONObject;

class GradientFill implements ContentModel {
    private final GradientType type;
    private final Path.FillType fillType;
    private final AnimatableGradientColorValue color;
    private final AnimatableIntegerValue opacity;
    private final AnimatablePointValue startPoint;
    private final AnimatablePointValue endPoint;
    private final String name;

    /**
     * Both highlight values are passed as null on the parse path in this class.
     */
    @Nullable
    private final AnimatableFloatValue highlightLength;
    @Nullable
    private final AnimatableFloatValue highlightAngle;

    private GradientFill(String name, GradientType type, Path.FillType fillType, AnimatableGradientColorValue color,
                         AnimatableIntegerValue opacity, AnimatablePointValue startPoint,
                         AnimatablePointValue endPoint, AnimatableFloatValue highlightLength,
                         AnimatableFloatValue highlightAngle) {
        this.type = type;
        this.fillType = fillType;
        this.color = color;
        this.opacity = opacity;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
        this.name = name;
        this.highlightLength = highlightLength;
        this.highlightAngle = highlightAngle;
    }

    String getName() {
        return name;
    }

    GradientType getGradientType() {
        return type;
    }

    Path.FillType getFillType() {
        return fillType;
    }

    AnimatableGradientColorValue getColor() {
        return color;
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

    /**
     * Each call returns a new GradientFillContent that reads from this same model.
     */
    @Override
    public Content a(LottieDrawable drawable, BaseLayer layer) {
        return new GradientFillContent(drawable, layer, this);
    }

    static class GradientFillParser {

        static GradientFill parse(JSONObject json, ParseContext parseContext) {
            // optString returns an empty string when nm is absent, so name is never null.
            String name = json.optString("nm");
            JSONObject colorJson = json.optJSONObject("g");
            // When g wraps its stops in k, the stop count stored beside k under p is copied into
            // the inner object so the colour factory finds it there. For example,
            // {"p":3,"k":{...}} becomes the inner k object with p set to 3.
            if (colorJson != null && colorJson.has("k")) {
                // optInt gives 0 when p is absent.
                int count = colorJson.optInt("p");
                colorJson = colorJson.optJSONObject("k");
                try {
                    colorJson.put("p", count);
                } catch (JSONException e) {
                }
            }

            AnimatableGradientColorValue color =
                    colorJson != null ? AnimatableGradientColorValue.Factory.newInstance(colorJson, parseContext) : null;

            JSONObject opacityJson = json.optJSONObject("o");
            AnimatableIntegerValue opacity =
                    opacityJson != null ? AnimatableIntegerValue.Factory.newInstance(opacityJson, parseContext) : null;

            // An r of 1, or a missing r, selects WINDING; any other value, such as 2, selects
            // EVEN_ODD.
            int fillTypeInt = json.optInt("r", 1);
            Path.FillType fillType = fillTypeInt == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;

            // A t of 1, or a missing t, selects Linear; any other value, such as 2, selects
            // Radial.
            int gradientTypeInt = json.optInt("t", 1);
            GradientType gradientType = gradientTypeInt == 1 ? GradientType.Linear : GradientType.Radial;

            JSONObject sJson = json.optJSONObject("s");
            AnimatablePointValue startPoint =
                    sJson != null ? AnimatablePointValue.Factory.newInstance(sJson, parseContext) : null;

            JSONObject eJson = json.optJSONObject("e");
            AnimatablePointValue endPoint =
                    eJson != null ? AnimatablePointValue.Factory.newInstance(eJson, parseContext) : null;

            // Highlight length and angle are not read from the JSON here.
            return new GradientFill(name, gradientType, fillType, color, opacity, startPoint, endPoint, null, null);
        }
    }
}
