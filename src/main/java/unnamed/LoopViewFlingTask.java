/*
 * Runs one tick of a fling on a LoopView: each run moves the scroll offset by a decaying velocity
 * and posts a redraw, and once the velocity is nearly spent it hands over to a smooth scroll
 * through message 2000.
 */
package unnamed;

import com.weigan.loopview.LoopView;

public final class LoopViewFlingTask implements Runnable {
  final LoopView loopView;
  final float velocity;
  float currentVelocity;

  public LoopViewFlingTask(LoopView loopView, float velocity) {
    this.loopView = loopView;
    this.velocity = velocity;
    // Sentinel that the first run replaces with the clamped fling velocity.
    this.currentVelocity = 2.14748365E9F;
  }

  @Override
  public final void run() {
    if (this.currentVelocity == 2.14748365E9F) {
      // The speed is clamped to ±2000, so a fling at 5000 starts at 2000.
      if (Math.abs(this.velocity) > 2000.0F) {
        if (this.velocity > 0.0F) {
          this.currentVelocity = 2000.0F;
        } else {
          this.currentVelocity = -2000.0F;
        }
      } else {
        this.currentVelocity = this.velocity;
      }
    }

    if (Math.abs(this.currentVelocity) >= 0.0F && Math.abs(this.currentVelocity) <= 20.0F) {
      this.loopView.cancelFuture();
      this.loopView.handler.sendEmptyMessage(2000);
    } else {
      // A speed of 2000 moves 20 px on this tick, and each tick takes 20 off the speed, so the
      // steps run 20, 19, 19 and so on until the speed is at most 20.
      int scrollOffset = (int) (this.currentVelocity * 10.0F / 1000.0F);
      this.loopView.totalScrollY -= scrollOffset;
      // Without looping, reaching the first or last item pins the offset there and sets the speed
      // to ±40, which the decay brings to ±20, so the next tick stops.
      if (!this.loopView.isLoop) {
        float f = loopView.lineSpacingMultiplier * loopView.maxTextHeight;
        if (this.loopView.totalScrollY <= (int) (-this.loopView.initPosition * f)) {
          this.currentVelocity = 40.0F;
          this.loopView.totalScrollY = (int) (-this.loopView.initPosition * f);
        } else if (this.loopView.totalScrollY >= (int) ((this.loopView.items.size() - 1 - this.loopView.initPosition) * f)) {
          this.loopView.totalScrollY = (int) ((this.loopView.items.size() - 1 - this.loopView.initPosition) * f);
          this.currentVelocity = -40.0F;
        }
      }

      if (this.currentVelocity < 0.0F) {
        this.currentVelocity += 20.0F;
      } else {
        this.currentVelocity -= 20.0F;
      }

      this.loopView.handler.sendEmptyMessage(1000);
    }
  }
}
