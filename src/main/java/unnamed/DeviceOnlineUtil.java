/*
 * Reports whether a device is online in the cloud, and treats a null device as offline.
 */
package unnamed;

import com.tuya.smart.sdk.bean.DeviceBean;

public class DeviceOnlineUtil {

    public static boolean isCloudOnline(DeviceBean deviceBean) {
        if (deviceBean != null) {
            return deviceBean.isCloudOnline();
        } else {
            return false;
        }
    }
}
