/*
 * Draws a Lottie gradient fill: the path contents collected in setContents are filled with a
 * linear or radial gradient. The gradient's colors, opacity, start point and end point are
 * keyframe animations registered on the layer. Any change in them reaches onValueChanged, which
 * invalidates the drawable so that draw runs again. draw rebuilds the path, takes its shader from
 * one of two caches keyed by the animations' quantized progress, and applies the combined opacity.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;

import com.airbnb.lottie.BaseKeyframeAnimation;
import com.airbnb.lottie.Content;
import com.airbnb.lottie.DrawingContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.PathContent;

import java.util.ArrayList;
import java.util.List;

class GradientFillContent
    implements BaseKeyframeAnimation.AnimationListener, DrawingContent {
  /**
   * Gradients keyed by getGradientHash, so frames at the same quantized progress reuse one shader
   * instead of allocating a new one.
   */
  private final LongSparseArray<LinearGradient> linearGradientCache =
      new LongSparseArray<>();
  private final LongSparseArray<RadialGradient> radialGradientCache =
      new LongSparseArray<>();
  private final Matrix localMatrix = new Matrix();
  private final Path path = new Path();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF bounds = new RectF();
  private final List<PathContent> pathContents = new ArrayList<>();
  private final String name;
  private final LottieDrawable lottieDrawable;
  private final GradientType gradientType;
  private final int cacheSize;
  private final AnimatableValue2<ColorGradient> colorsAnimation;
  private final AnimatableValue2<Integer> opacityAnimation;
  private final AnimatableValue2<PointF> startPointAnimation;
  private final AnimatableValue2<PointF> endPointAnimation;
  GradientFillContent(
      LottieDrawable lottieDrawable, BaseLayer layer, GradientFill fill) {
    name = fill.getName();
    this.lottieDrawable = lottieDrawable;
    gradientType = fill.getGradientType();
    path.setFillType(fill.getFillType());
    // Number of steps used to quantize animation progress in getGradientHash; it is a value taken
    // from the drawable, divided by 32 and truncated to int.
    cacheSize = (int) (lottieDrawable.s().c() / 32);

    colorsAnimation = fill.getGradientColor().createAnimation();
    // Every one of the four animations gets this object as its update listener, so a change in any
    // of them triggers onValueChanged.
    colorsAnimation.addUpdateListener(this);
    layer.addAnimation(colorsAnimation);
    opacityAnimation = fill.getOpacity().createAnimation();
    opacityAnimation.addUpdateListener(this);
    layer.addAnimation(opacityAnimation);
    startPointAnimation = fill.getStartPoint().createAnimation();
    startPointAnimation.addUpdateListener(this);
    layer.addAnimation(startPointAnimation);
    endPointAnimation = fill.getEndPoint().createAnimation();
    endPointAnimation.addUpdateListener(this);
    layer.addAnimation(endPointAnimation);
  }

  @Override
  public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  @Override
  public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    // Only PathContent entries from contentsAfter are collected; contentsBefore and other content
    // types are ignored.
    for (int i = 0; i < contentsAfter.size(); i++) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        pathContents.add((PathContent) content);
      }
    }
  }

  @Override
  public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    LottieTrace.beginSection("GradientFillContent#draw");
    // The path is reset first so the previous frame's paths are not added twice. Each child path
    // is added already transformed by parentMatrix.
    path.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      path.addPath(pathContents.get(i).d(), parentMatrix);
    }
    path.computeBounds(bounds, false);
    Shader shader = gradientType == GradientType.Linear ? createLinearGradient() : createRadialGradient();
    // The gradient points come from the animations in untransformed space, so the shader takes
    // parentMatrix as its local matrix to line up with the path transformed above.
    localMatrix.set(parentMatrix);
    shader.setLocalMatrix(localMatrix);
    paint.setShader(shader);
    // Combines parent alpha (0 to 255) with the opacity animation in percent. For example,
    // parentAlpha 255 and opacity 50 give 255/255 × 50/100 × 255 = 127.5, which is truncated to
    // 127.
    int alpha = (int) ((parentAlpha / 255f * opacityAnimation.getValue() / 100f) * 255);
    paint.setAlpha(alpha);
    canvas.drawPath(path, paint);
    LottieTrace.endSection("GradientFillContent#draw");
  }

  @Override
  public void getBounds(RectF outBounds, Matrix parentMatrix) {
    path.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      path.addPath(pathContents.get(i).d(), parentMatrix);
    }
    path.computeBounds(outBounds, false);
    // Pad the bounds by one pixel on each side.
    outBounds.set(
        outBounds.left - 1,
        outBounds.top - 1,
        outBounds.right + 1,
        outBounds.bottom + 1);
  }

  @Override
  public String getName() {
    return name;
  }

  private LinearGradient createLinearGradient() {
    // A cache hit means start, end and colors sit at the same quantized progress as an earlier
    // frame, so that gradient is returned as it is.
    int hash = getGradientHash();
    LinearGradient gradient = linearGradientCache.get(hash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    ColorGradient colorGradient = colorsAnimation.getValue();
    int[] colors = colorGradient.getColors();
    float[] positions = colorGradient.getPositions();
    gradient =
        new LinearGradient(
            startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);

    linearGradientCache.put(hash, gradient);
    return gradient;
  }

  private RadialGradient createRadialGradient() {
    int hash = getGradientHash();
    RadialGradient gradient = radialGradientCache.get(hash);
    if (gradient != null) {
      return gradient;
    }

    PointF startPoint = startPointAnimation.getValue();
    PointF endPoint = endPointAnimation.getValue();
    ColorGradient colorGradient = colorsAnimation.getValue();
    int[] colors = colorGradient.getColors();
    float[] positions = colorGradient.getPositions();
    float x0 = startPoint.x;
    float y0 = startPoint.y;
    // The radius is the distance from the start point to the end point; start (0, 0) and end (3,
    // 4) give a radius of 5.
    float r =
        (float) Math.hypot(endPoint.x - x0, endPoint.y - y0);

    gradient =
        new RadialGradient(
            x0, y0, r, colors, positions, Shader.TileMode.CLAMP);

    radialGradientCache.put(hash, gradient);
    return gradient;
  }

  private int getGradientHash() {
    // Each progress is scaled by cacheSize and rounded; with cacheSize 10, progress 0.5 becomes
    // step 5.
    int startPointProgress = Math.round(startPointAnimation.getProgress() * cacheSize);
    int endPointProgress = Math.round(endPointAnimation.getProgress() * cacheSize);
    int colorProgress = Math.round(colorsAnimation.getProgress() * cacheSize);
    // Zero steps are skipped so they do not zero the product. For example, steps 5, 0 and 10 give
    // 17 × 31 × 5 = 2635, then 2635 × 31 × 10 = 816850.
    int hash = 17;
    if (startPointProgress != 0) {
      hash = hash * 31 * startPointProgress;
    }
    if (endPointProgress != 0) {
      hash = hash * 31 * endPointProgress;
    }
    if (colorProgress != 0) {
      hash = hash * 31 * colorProgress;
    }
    return hash;
  }
  @Override public void addColorFilter(
      @Nullable String layerName, @Nullable String contentName,
      @Nullable ColorFilter colorFilter) {

  }
}
