/*
 * Chooses the "more" action for a control target. Type 1 shares a device, 2 shares a group, 3
 * opens group settings, and any other type opens device settings.
 */
package unnamed;

public class MoreActionFactory {
    public static PanelMoreAction create(ControlTarget target) {

        switch (target.getType()) {
            case 1:
                return new ShareDeviceAction(target);
            case 2:
                return new ShareGroupAction(target);
            case 3:
                return new GroupMoreAction(target);
             default:
                  return new DeviceMoreAction(target);
        }
    }
}
