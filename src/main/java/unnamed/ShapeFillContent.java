/*
 * Fills the union of the path contents that follow it with an animated color and opacity. The
 * color and opacity animations are registered with the content context. Their changes arrive in
 * onValueChanged, which invalidates the drawable so that draw runs again. setContents collects the
 * paths, and draw and getBounds each rebuild the shared fillPath from them under the parent
 * matrix.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;

import com.airbnb.lottie.BaseKeyframeAnimation;
import com.airbnb.lottie.Content;
import com.airbnb.lottie.DrawingContent;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.PathContent;

import java.util.ArrayList;
import java.util.List;

class ShapeFillContent implements BaseKeyframeAnimation.AnimationListener, DrawingContent {
  private final String name;
  private final LottieDrawable lottieDrawable;
  /**
   * A scratch path shared by draw and getBounds; each one resets it first, so it carries no state
   * between calls.
   */
  private final Path fillPath = new Path();
  private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final AnimatedProperty<Integer> colorAnimation;
  private final AnimatedProperty<Integer> opacityAnimation;
  private final List<PathContent> pathContents = new ArrayList<>();

  ShapeFillContent(LottieDrawable lottieDrawable, ContentContext contentContext,
                   ShapeFillData shapeFillData) {
    name = shapeFillData.getName();
    this.lottieDrawable = lottieDrawable;

    // If either property is missing, both animations are left null, the fill type is not set and
    // no listeners are registered.
    if (shapeFillData.getColor() == null || shapeFillData.getOpacity() == null) {
      colorAnimation = null;
      opacityAnimation = null;
      return;
    }

    fillPath.setFillType(shapeFillData.getFillType());

    colorAnimation = shapeFillData.getColor().createAnimation();
    colorAnimation.addUpdateListener(this);
    contentContext.addAnimation(colorAnimation);

    opacityAnimation = shapeFillData.getOpacity().createAnimation();
    opacityAnimation.addUpdateListener(this);
    contentContext.addAnimation(opacityAnimation);
  }

  @Override public void onValueChanged() {
    lottieDrawable.invalidateSelf();
  }

  /**
   * Only later contents that are PathContent are collected, and each call appends to the list
   * without clearing it.
   */
  @Override public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    for (int i = 0; i < contentsAfter.size(); i++) {
      Content content = contentsAfter.get(i);
      if (content instanceof PathContent) {
        pathContents.add((PathContent) content);
      }
    }
  }

  @Override public String getName() {
    return name;
  }

  /**
   * Sets colorFilter on the fill paint and ignores both names.
   */
  @Override public void a(@Nullable String layerName, @Nullable String contentName,
                                       @Nullable ColorFilter colorFilter) {
    fillPaint.setColorFilter(colorFilter);
  }

  @Override public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    if (colorAnimation == null || opacityAnimation == null) return;
    LottieTrace.beginSection("FillContent#draw");

    fillPaint.setColor(colorAnimation.getValue());
    // Combines parent alpha (0–255) with opacity (0–100). For example, parentAlpha 255 and opacity
    // 50 give 1 × 0.5 × 255 = 127.5, which the cast truncates to 127.
    int alpha = (int) ((parentAlpha / 255f) * (opacityAnimation.getValue() / 100f) * 255);
    fillPaint.setAlpha(alpha);

    fillPath.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      fillPath.addPath(pathContents.get(i).getPath(), parentMatrix);
    }
    canvas.drawPath(fillPath, fillPaint);

    LottieTrace.endSection("FillContent#draw");
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
    fillPath.reset();
    for (int i = 0; i < pathContents.size(); i++) {
      fillPath.addPath(pathContents.get(i).getPath(), parentMatrix);
    }
    // With exact set to false, the bounds come from the path's control points and may be larger
    // than the drawn shape.
    fillPath.computeBounds(outBounds, false);
    // Pad the bounds by one pixel on each side.
    outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
  }
}
