/*
 * Picks the panel presenter for a control target by its numeric type. Type 3 builds a group
 * presenter, types 1 and 2 come from the mesh business helper, and any other type gets a device
 * presenter.
 */
package unnamed;

import android.app.Activity;

public class ActionFactory {
    public static BasePanelPresenter2 create(ControlTarget target, Activity activity) {
        switch (target.getType()) {

            case 3:
                return new GroupPanelPresenter(activity,target.getGroupId(),target.getDevId());

            case 1:
                return BlueMeshBusiness.getMeshPanelPresenter(activity, target.getDevId());

            case 2:
                return BlueMeshBusiness.getMeshGroupPresenter(activity, target.getDevId(), target.getGroupId());
            default:
                return new DevicePanelPresenter(activity,target.getDevId(), target.isAutoConnect());
        }
    }
}
