/*
 * Runs the scroll tasks' messages on the thread whose looper this handler was created on: 1000
 * redraws the view, 2000 starts the FLING smooth scroll and 3000 reports the selected item; any
 * other code is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.weigan.loopview.LoopView;

public final class LoopViewHandler extends Handler {
  final LoopView loopView;

  public LoopViewHandler(LoopView loopView) {
    super();
    this.loopView = loopView;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch(msg.what) {
      case 1000:
        this.loopView.invalidate();
        break;
      case 2000:
        this.loopView.smoothScroll(LoopView.a.FLING);
        break;
      case 3000:
        this.loopView.onItemSelected();
    }
  }
}
