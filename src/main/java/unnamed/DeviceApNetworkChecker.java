package unnamed;

import android.content.Context;

import com.tuya.smart.android.device.utils.WiFiUtil;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.bean.DevConfigFacadeBean;

import java.util.ArrayList;
import java.util.List;

/** Whether the phone is on a device's own hotspot (AP pairing), and rows of paired devices. */
public class DeviceApNetworkChecker {
    /** A device in AP mode names its hotspot with this prefix. */
    public static final String AP_SSID_PREFIX = "SmartDevice";

    public static boolean isDeviceApConnected(Context context) {
        return WiFiUtil.getCurrentSSID(context).startsWith(AP_SSID_PREFIX);
    }

    public static List<DevConfigFacadeBean> convertDevList(List<DeviceBean> devices) {
        List<DevConfigFacadeBean> rows = new ArrayList<>();
        for (DeviceBean device : devices) {
            DevConfigFacadeBean row = new DevConfigFacadeBean();
            row.setDevId(device.getDevId());
            row.setName(device.getName());
            row.setIconUrl(device.getIconUrl());
            rows.add(row);
        }
        return rows;
    }
}
