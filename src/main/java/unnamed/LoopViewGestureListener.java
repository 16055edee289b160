/*
 * Forwards a vertical fling on the LoopView to its scrollBy, ignoring the horizontal velocity, and
 * always reports the fling as consumed.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.weigan.loopview.LoopView;

public final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {
  final LoopView loopView;

  public LoopViewGestureListener(LoopView loopView) {
    this.loopView = loopView;
  }

  @Override
  public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    this.loopView.scrollBy(velocityY);
    return true;
  }
}
