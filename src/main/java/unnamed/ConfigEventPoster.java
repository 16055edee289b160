/*
 * Wraps scan and config results in event objects and posts them on the SDK event bus, where
 * BleConfigModel.onEvent receives ScanDeviceEvent.
 */
package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

public class ConfigEventPoster {

    public static void postDeviceFound(ScanDeviceBean deviceBean) {
        postEvent(new ScanDeviceEvent(deviceBean));
    }

    public static void postConfigStatus(String devId, String uuid, int code, String msg) {
        // Only code 1 maps to SUCCESS, and any other code becomes FAIL.
        postEvent(new ConfigProcessEvent(devId, uuid, ConfigProcessEvent.statusFromCode(code), msg));
    }

    private static void postEvent(Object event) {
        TuyaSmartSdk.getEventBus().post(event);
    }

}
