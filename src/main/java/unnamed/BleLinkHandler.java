/*
 * Chain node that checks a Bluetooth device for BLE support, Bluetooth being on and coarse
 * location permission, showing a toast and stopping with HANDLER_NO_RESULT when a check fails. It
 * then asks BleServiceHelper for the device's online status. For status 10 it queues a scan-link
 * task, and for 10 or 11 it subscribes to the SDK event bus and stops. A later BLELinkEvent for
 * the same device reruns handle on this node, which repeats every check, and then unsubscribes.
 * Any other status passes the device on at once.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.tuya.panelcaller.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.BLELinkEvent;
import com.syteno.stencil.event.type.BLELinkEventModel;
import com.syteno.stencil.utils.CheckPermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙连接事件处理器。
 */

public class BleLinkHandler extends AbstractDeviceHandler<DeviceBean> implements BLELinkEvent {

    private Activity activity;
    private DeviceBean device;
    private BleServiceHelper bleHelper;
    private CheckPermissionUtils permissionChecker;

    public BleLinkHandler(Activity activity, CheckPermissionUtils permissionChecker) {
        this.activity = activity;
        this.bleHelper = new BleServiceHelper();
        this.permissionChecker = permissionChecker;
    }


    @Override
    int open(DeviceBean device) {
        // Kept so onEvent can match the event's device id and rerun handle with the same bean.
        this.device = device;

        // Check that the app supports BLE devices
        if (!BleSupportChecker.isBleSupported(activity)) {
            ToastUtil.showToast(activity, "app not support BLE device.");
            return HANDLER_NO_RESULT;
        }

        //if bluetooth not open
        if (!BluetoothStateUtil.isAvailable(activity)) {
            ToastUtil.showToast(activity, R.string.bluetooth_off_ex);
            return HANDLER_NO_RESULT;
        }

        //if has not location permission
        if (!permissionChecker.checkSinglePermission(Manifest.permission.ACCESS_COARSE_LOCATION, 222)) {
            ToastUtil.showToast(activity, R.string.ty_add_device_nopositioning);
            return HANDLER_NO_RESULT;
        }

        boolean isHandled = false;
        int bleOnlineStatus = bleHelper.getOnlineStatus(device.getDevId());
        switch (bleOnlineStatus) {
            case 10:
                List<String> list = new ArrayList<>();
                list.add(device.getDevId());
                // The scan-link task takes a JSON array of device ids, here holding only this one,
                // for example ["abc"].
                String json = JSONArray.toJSONString(list);
                bleHelper.addScanLinkTask(json);
                break;

            case 11:
                break;

            default:
                isHandled = true;
                break;
        }

        if (!isHandled) {
            // wait for the link event of this device
            TuyaSdk.getEventBus().register(this);
            return HANDLER_NO_RESULT;
        }
        return HANDLER_PASS;
    }

    @Override
    public void onEvent(BLELinkEventModel model) {
        if (model.getDevId().equals(device.getDevId())) {
            handle(device);
            unregisterBleEvent();
        }
    }

    private void unregisterBleEvent() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    void onRelease() {
        // Releasing the chain drops any pending event subscription, so a late link event cannot
        // rerun handle.
        unregisterBleEvent();
    }
}
