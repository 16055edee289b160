/*
 * Backs the settings page of one device id. refresh reads the device from the SDK's data and shows
 * its name, and it closes the page if the device is gone. The firmware row and the consumables row
 * forward to the view. The firmware list is parsed from the JSON given at construction, so it
 * shows the versions as they were when the page opened.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IRobotInfoView;
import com.tuya.smart.sdk.bean.DeviceBean;

/** A robot's settings page: its name, firmware versions and consumables. */
public class RobotSettingsPanel extends BasePresenter implements View.OnClickListener {

    private final String devId;
    private final String name;
    private final String upgradeJson;
    private final IRobotInfoView view;
    private final TextView nameView;

    public RobotSettingsPanel(Activity activity, View rootView, String devId, String name, String upgradeJson, IRobotInfoView view) {
        this.devId = devId;
        this.name = name;
        this.upgradeJson = upgradeJson;
        this.view = view;
        nameView = (TextView) rootView.findViewById(R.id.lesheng_robot_name);
        // The panel listens to both rows, and onClick tells them apart by view id.
        rootView.findViewById(R.id.lesheng_robot_firmware).setOnClickListener(this);
        rootView.findViewById(R.id.lesheng_robot_material).setOnClickListener(this);
    }

    /** Shows the robot's name as it is now. */
    public void refresh() {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            // A device removed meanwhile closes the page instead of showing a stale name.
            view.finish();
            return;
        }
        // A null name falls back to the name passed in; an empty name is still shown.
        nameView.setText(device.getName() != null ? device.getName() : name);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.lesheng_robot_firmware) {
            // Parsed anew on each tap from the constructor's string.
            view.goFirmwareList(JSON.parseArray(upgradeJson, UpgradeInfoBean.class));
        } else if (v.getId() == R.id.lesheng_robot_material) {
            view.goMaterial(devId);
        }
    }
}
