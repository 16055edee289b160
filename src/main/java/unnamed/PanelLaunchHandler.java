package unnamed;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * Last link of the panel chains: opens the panel the device's UI asks for, through its own chain
 * (app and environment checks, camera and gateway pages, React Native panel, H5 panel).
 */
public class PanelLaunchHandler extends AbstractDeviceHandler<DeviceBean> {

    private final AbstractDeviceHandler<DeviceBean> launchers;

    public PanelLaunchHandler(Activity activity) {
        this(activity, -1);
    }

    public PanelLaunchHandler(Activity activity, long groupId) {
        UpgradeChecker upgradeChecker = new UpgradeChecker(activity);
        EnvironmentChecker environmentChecker = new EnvironmentChecker();
        upgradeChecker.setParent(environmentChecker);
        AbstractDeviceHandler last = environmentChecker;
        if (groupId == -1) {
            CameraPanelRouter cameraPanelRouter = new CameraPanelRouter(activity);
            last.setParent(cameraPanelRouter);
            last = cameraPanelRouter;
        }
        RnPanelLauncher rnPanelLauncher = new RnPanelLauncher(activity, groupId);
        last.setParent(rnPanelLauncher);
        rnPanelLauncher.setParent(new PanelLauncher(activity, groupId));
        launchers = upgradeChecker;
    }

    @Override
    int open(DeviceBean device) {
        return launchers.handle(device);
    }

    @Override
    void onRelease() {
        launchers.release();
    }
}
