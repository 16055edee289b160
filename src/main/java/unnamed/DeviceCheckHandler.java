package unnamed;

import android.text.TextUtils;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * First link of the panel chains: a panel needs a device (a group arrives here as its device).
 */
public class DeviceCheckHandler extends AbstractDeviceHandler<DeviceBean> {

    @Override
    int open(DeviceBean device) {
        return device == null || TextUtils.isEmpty(device.getDevId()) ? HANDLER_NO_RESULT : HANDLER_PASS;
    }

    @Override
    void onRelease() {
    }
}
