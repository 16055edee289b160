package unnamed;

import android.app.Activity;

import com.tuya.panelcaller.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.utils.DialogUtil;

/**
 * An offline device cannot be controlled: instead of its panel the user sees that it is offline
 * and how to bring it back onto the network. Bluetooth devices are linked by the phone itself.
 */
public class ConfigNetHandler extends AbstractDeviceHandler<DeviceBean> {

    private final Activity activity;

    public ConfigNetHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    int open(DeviceBean device) {
        if (device.isBluetooth() || device.isCloudOnline()) {
            return HANDLER_PASS;
        }
        DialogUtil.showTitledOkDialog(activity, activity.getString(R.string.panel_device_offline),
                activity.getString(R.string.panel_device_offline_tip));
        return HANDLER_NO_RESULT;
    }

    @Override
    void onRelease() {
    }
}
