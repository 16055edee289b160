/*
 * Paints a stroke with a linear or radial gradient whose colours and end points are animated
 * values driven by the layer. draw first measures the content bounds into tmpRect. It then takes a
 * shader from one of two caches keyed by animation progress, building and storing a new one on a
 * miss, and lets the base class stroke with it. Gradient points are offsets from the centre of
 * those bounds.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.LottieDrawable;

/**
 * Strokes the shape with a gradient according to the specified {@link GradientType}, start and end points
 * and {@link ColorGradient}.
 */
public class GradientFillContent2 extends AbstractStrokeContent {

    private final String name;
    private final GradientType gradientType;
    /**
     * Shaders are cached separately for linear and radial gradients, keyed by getCacheKey; entries
     * are only added here, never removed.
     */
    private final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();
    private final RectF tmpRect = new RectF();

    private final AnimatedValue<ColorGradient> colorStops;
    private final AnimatedValue<PointF> startPoint;
    private final AnimatedValue<PointF> endPoint;

    /**
     * Cache steps per unit of progress, computed as lottieDrawable.s().c() divided by 32 and
     * truncated to int; progress is rounded to these steps, so nearby frames share one shader.
     */
    private final int cacheScale;

    GradientFillContent2(LottieDrawable lottieDrawable, BaseLayer stroke, GradientStroke gradientStroke) {
        super(lottieDrawable, stroke, gradientStroke.getLineCap().toPaintCap(),
                gradientStroke.getLineJoin().toPaintJoin(), gradientStroke.getOpacity(), gradientStroke.getWidth(), gradientStroke.getDashPattern(), gradientStroke.getDashOffset());
        this.name = gradientStroke.getName();
        this.gradientType = gradientStroke.getGradientType();
        this.cacheScale = (int) (lottieDrawable.s().c() / 32);

        // Each animation reports changes back to this content through the update listener and is
        // handed to the layer via addAnimation; the start and end points below are set up the same
        // way.
        colorStops = gradientStroke.getGradientColor().createAnimation();
        colorStops.addUpdateListener(this);
        stroke.addAnimation(this.colorStops);

        startPoint = gradientStroke.getStartPoint().createAnimation();
        startPoint.addUpdateListener(this);
        stroke.addAnimation(this.startPoint);

        endPoint = gradientStroke.getEndPoint().createAnimation();
        endPoint.addUpdateListener(this);
        stroke.addAnimation(this.endPoint);


    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Bounds must be filled before a shader is built, because both gradient builders read
        // tmpRect.
        getBounds(tmpRect,parentMatrix);

        // Any type other than Linear is drawn as radial.
        if (this.gradientType == GradientType.Linear) {
            paint.setShader(createLinearGradient());
        } else {
            paint.setShader(createRadialGradient());
        }
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public void addColorFilter(@Nullable String customFilterKey, @Nullable String contentName, @Nullable ColorFilter colorFilter) {

    }

    @Override
    public String getName() {
        return name;
    }

    private LinearGradient createLinearGradient() {
        // The int key is widened to long for the LongSparseArray lookup.
        int gradientHash = getCacheKey();
        LinearGradient gradient = linearCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        ColorGradient gradientColor = this.colorStops.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();

        // Each point is the bounds centre plus the animated offset, cast to int: with bounds left
        // 0, top 0, width 100, height 40 and a start point of (10, -5), the start is (60, 15).
        gradient = new LinearGradient(
                (int) (tmpRect.left + tmpRect.width() / 2 + startPoint.x), (int) (tmpRect.top + tmpRect.height() / 2 + startPoint.y),
                (int) (tmpRect.left + tmpRect.width() / 2 + endPoint.x), (int) (tmpRect.top + tmpRect.height() / 2 + endPoint.y),
                colors, positions, Shader.TileMode.CLAMP);

        linearCache.put(gradientHash, gradient);
        return gradient;
    }

    private RadialGradient createRadialGradient() {
        int gradientHash = getCacheKey();
        RadialGradient gradient = radialCache.get(gradientHash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        ColorGradient gradientColor = this.colorStops.getValue();
        int[] colors = gradientColor.getColors();
        float[] positions = gradientColor.getPositions();

        int x0 = (int) (tmpRect.left + tmpRect.width() / 2 + startPoint.x);
        int y0 = (int) (tmpRect.top + tmpRect.height() / 2 + startPoint.y);
        int x1 = (int) (tmpRect.left + tmpRect.width() / 2 + endPoint.x);
        int y1 = (int) (tmpRect.top + tmpRect.height() / 2 + endPoint.y);
        // The radius is the distance from start to end: start (60, 15) and end (90, 55) give
        // hypot(30, 40) = 50.
        double r = Math.hypot(x1 - x0, y1 - y0);
        float radius = (float) r;
        gradient = new RadialGradient(
                x0, y0, radius,
                colors, positions, Shader.TileMode.CLAMP);

        radialCache.put(gradientHash, gradient);
        return gradient;
    }

    /**
     * The hashcode for a gradient is the product of the 3 primary properties of the gradient that will
     * be animated.
     */
    private int getCacheKey() {
        // Example: with cacheScale 10 and progress 0.5, 0 and 1 for start, end and colours, the
        // factors are 5, 0 and 10; the zero is skipped so it cannot zero the key, giving 17 * 31 *
        // 5 * 31 * 10 = 816850.
        int hash = 17;
        int endProgressI = Math.round(startPoint.getProgress() * cacheScale);
        if (endProgressI != 0) {
            hash = hash * 31 * endProgressI;
        }
        endProgressI = Math.round(endPoint.getProgress() * cacheScale);
        if (endProgressI != 0) {
            hash = hash * 31 * endProgressI;
        }
        endProgressI = Math.round(colorStops.getProgress() * cacheScale);
        if (endProgressI != 0) {
            hash = hash * 31 * endProgressI;
        }
        return hash;
    }
}
