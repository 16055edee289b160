package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tuya.panelcaller.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A Zigbee sub-device is reached through its gateway: while the gateway is offline or gone the
 * panel does not open and the user is told so.
 */
public class GatewayNetHandler extends AbstractDeviceHandler<DeviceBean> {

    private final Activity activity;

    public GatewayNetHandler(Activity activity) {
        this.activity = activity;
    }

    @Override
    int open(DeviceBean device) {
        if (!device.isZigBeeSubDev() || TextUtils.isEmpty(device.getMeshId())) {
            return HANDLER_PASS;
        }
        DeviceBean gateway = TuyaHomeSdk.getDataInstance().getDeviceBean(device.getMeshId());
        if (gateway == null || !gateway.isCloudOnline()) {
            ToastUtil.showToast(activity, R.string.panel_gateway_offline);
            return HANDLER_NO_RESULT;
        }
        return HANDLER_PASS;
    }

    @Override
    void onRelease() {
    }
}
