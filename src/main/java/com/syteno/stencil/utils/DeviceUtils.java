package com.syteno.stencil.utils;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

/**
 * Device helpers.
 */
public class DeviceUtils {

    /** The device that stands for a group: its first online device, else its first device, else null. */
    public static DeviceBean getDeviceFromGroup(GroupBean group) {
        List<DeviceBean> devices = group == null ? null : group.getDeviceBeans();
        if (devices == null || devices.isEmpty()) {
            return null;
        }
        for (DeviceBean device : devices) {
            if (device != null && device.getIsOnline()) {
                return device;
            }
        }
        return devices.get(0);
    }
}
