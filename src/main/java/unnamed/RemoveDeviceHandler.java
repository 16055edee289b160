package unnamed;

import android.app.Activity;

import com.syteno.stencil.event.EventSender;
import com.tuya.panelcaller.R;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * A device (or group) that was removed from the home meanwhile has no panel any more: the user is
 * told and the device list is refreshed.
 */
public class RemoveDeviceHandler extends AbstractDeviceHandler<DeviceBean> {

    private final Activity activity;
    private final long groupId;

    public RemoveDeviceHandler(Activity activity) {
        this(activity, -1);
    }

    public RemoveDeviceHandler(Activity activity, long groupId) {
        this.activity = activity;
        this.groupId = groupId;
    }

    @Override
    int open(DeviceBean device) {
        boolean removed = groupId != -1
                ? TuyaHomeSdk.getDataInstance().getGroupBean(groupId) == null
                : TuyaHomeSdk.getDataInstance().getDeviceBean(device.getDevId()) == null;
        if (removed) {
            ToastUtil.showToast(activity, R.string.no_device_found);
            EventSender.updateDeviceList();
            return HANDLER_NO_RESULT;
        }
        return HANDLER_PASS;
    }

    @Override
    void onRelease() {
    }
}
