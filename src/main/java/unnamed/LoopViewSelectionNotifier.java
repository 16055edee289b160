/*
 * When run, passes the LoopView's currently selected item to its onItemSelectedListener.
 */
package unnamed;

import com.weigan.loopview.LoopView;

public final class LoopViewSelectionNotifier implements Runnable {
  final LoopView loopView;

  public LoopViewSelectionNotifier(LoopView loopView) {
    this.loopView = loopView;
  }

  @Override
  public final void run() {
    this.loopView.onItemSelectedListener.a(this.loopView.getSelectedItem());
  }
}
