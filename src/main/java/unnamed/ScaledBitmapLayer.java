/*
 * Draws one bitmap, found through a static reference-id lookup, as a layer scaled by a fixed
 * factor set at construction. draw and getBounds both fetch the bitmap on every call, so while no
 * bitmap is found nothing is drawn and the base bounds are left unclipped.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

/**
 * Draws the layer's bitmap scaled by a fixed factor.
 */
class ScaledBitmapLayer extends BaseLayer {
  /**
   * Bitmap filtering smooths the resampling when the scale is not 1.
   */
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
  private final Rect src = new Rect();
  private final Rect dst = new Rect();
  private final float scale;

  ScaledBitmapLayer(LottieDrawable lottieDrawable, LayerModel layerModel, float scale) {
    super(lottieDrawable, layerModel);
    this.scale = scale;
  }


  /**
   * Saving before concat and restoring after keeps the parent matrix from carrying over into later
   * drawing on the same canvas. The destination starts at the origin and is truncated to whole
   * pixels: a 100x50 bitmap at scale 1.5 fills 150x75.
   */
  @Override public void draw(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
    Bitmap b = getBitmap();
    if (b == null) {
      return;
    }
    paint.setAlpha(parentAlpha);
    canvas.save();
    canvas.concat(parentMatrix);
    src.set(0, 0, b.getWidth(), b.getHeight());
    dst.set(0, 0, (int) (b.getWidth() * scale), (int) (b.getHeight() * scale));

    canvas.drawBitmap(b, src, dst, paint);
    canvas.restore();
  }

  @Override public void getBounds(RectF outBounds, Matrix parentMatrix) {
    super.getBounds(outBounds, parentMatrix);

    Bitmap b = getBitmap();
    if (b != null) {
      // Right and bottom are capped at the scaled bitmap size before the rectangle is mapped.
      outBounds.set(outBounds.left, outBounds.top, Math.min(outBounds.right, (int) (b.getWidth() * scale)), Math.min(outBounds.bottom, (int) (b.getHeight() * scale)));
      boundsMatrix.mapRect(outBounds);
    }
  }

  @Nullable private Bitmap getBitmap() {
    String ref = CompositionSize.getRefId();
    Bitmap bitmap = AnimationEngine.getBitmap(ref);
    return bitmap;
  }


  /**
   * contentName and propertyName are ignored; the filter applies to every draw of this layer, and
   * null clears it.
   */
  @Override
  public void setColorFilter(@Nullable String contentName, @Nullable String propertyName,
                             @Nullable ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }
}
