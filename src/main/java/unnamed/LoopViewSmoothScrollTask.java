/*
 * Moves the LoopView by a fixed distance in shrinking steps, one step per run, and then posts
 * message 3000 so the selection is reported.
 */
package unnamed;

import com.weigan.loopview.LoopView;

public final class LoopViewSmoothScrollTask implements Runnable {

  final LoopView loopView;

  int velocity;
  int initialVelocity;
  int step;

  public LoopViewSmoothScrollTask(LoopView loopView, int initialVelocity) {
    this.loopView = loopView;
    this.initialVelocity = initialVelocity;
    this.velocity = Integer.MAX_VALUE;
    this.step = 0;
  }

  @Override
  public final void run() {
    if (this.velocity == Integer.MAX_VALUE) {
      this.velocity = this.initialVelocity;
    }

    // Each step is a tenth of the distance left and at least 1 in its direction, so it never
    // overshoots: 25 moves 2, 2, 2, 1 and so on, and the steps add up to exactly 25.
    this.step = (int) ((float) this.velocity * 0.1F);
    if (this.step == 0) {
      if (this.velocity < 0) {
        this.step = -1;
      } else {
        this.step = 1;
      }
    }

    if (Math.abs(this.velocity) <= 0) {
      this.loopView.cancelFuture();
      this.loopView.handler.sendEmptyMessage(3000);
    } else {
      this.loopView.totalScrollY = this.loopView.totalScrollY + this.step;
      this.loopView.handler.sendEmptyMessage(1000);
      this.velocity -= this.step;
    }

  }
}
