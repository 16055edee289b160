package unnamed;

import android.app.Activity;

/**
 * First link of a group's chain (GroupPanelOpener): a group without devices gets the dialog that
 * offers to dismiss it or manage its devices (only to whom may manage it); otherwise the group
 * goes on as a device.
 */
public class GroupResourceHandler extends GroupPanelOpener {

    public GroupResourceHandler(Activity activity, boolean canManage) {
        super(activity, canManage);
    }
}
