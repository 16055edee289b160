/*
 * Device action for sharing: type 6 when the device supports groups, else 8; force refresh is
 * ignored.
 */
package unnamed;

public class ShareDeviceAction extends DeviceMoreAction {
    ShareDeviceAction(ControlTarget target) {
        super(target);
    }

    @Override
    public int getType() {
        return isSupportGroup() ? 6 : 8;
    }
}
