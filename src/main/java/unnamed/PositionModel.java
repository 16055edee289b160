/*
 * Lottie content model holding a name, an animatable center point and a size. The nested Parser
 * builds it from JSON, and it is turned into EllipseContent for drawing.
 */
package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.AnimatableValue;
import com.airbnb.lottie.Content;
import com.airbnb.lottie.ContentModel;
import com.airbnb.lottie.LottieDrawable;

import org.json.JSONObject;

/**
 * Content model holding a name, a center position and a size.
 */
class PositionModel implements ContentModel {

    private final String name;
    private final AnimatableValue<PointF> position;
    private final SizeModel size;

    private PositionModel(String name, AnimatableValue<PointF> position, SizeModel size) {
        this.name = name;
        this.position = position;
        this.size = size;
    }

    /**
     * Creates the ellipse drawing content for this model.
     */
    @Override
    public Content a(LottieDrawable drawable, ContentContext contentContext) {
        // Each call creates a new EllipseContent bound to this model and the given drawable and
        // context.
        return new EllipseContent(drawable, contentContext, this);
    }

    String getName() {
        return name;
    }

    public AnimatableValue<PointF> getPosition() {
        return position;
    }

    public SizeModel getSize() {
        return size;
    }

    static class Parser {

        /**
         * Reads "nm" for the name, "p" for the position and "s" for the size. optString gives an
         * empty name when "nm" is missing, and optJSONObject gives null for a missing object,
         * which is passed to the sub-parser as is.
         */
        static PositionModel parse(JSONObject json, ParseContext parseContext) {
            String name = json.optString("nm");
            AnimatableValue<PointF> position = PointParser.parse(json.optJSONObject("p"), parseContext);
            SizeModel size = SizeModel.SizeParser.parse(json.optJSONObject("s"), parseContext);
            return new PositionModel(name, position, size);
        }

    }
}
