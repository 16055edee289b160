/*
 * Base for "more" actions, each bound to one control target and supplying a title and an open
 * step.
 */
package unnamed;

import android.app.Activity;

public abstract class PanelMoreAction {

    final ControlTarget target;

    PanelMoreAction(ControlTarget target) {
        this.target = target;
    }

    public abstract void open(Activity activity);

    public abstract String getTitle();
}
