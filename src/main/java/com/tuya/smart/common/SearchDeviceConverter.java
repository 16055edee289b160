/*
 * Copies vendor id, MAC address, session key and status from a SearchDeviceBean into an existing
 * DeviceTarget and returns that same target, so the call can be chained. Other fields of the
 * target are left as they were.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public class SearchDeviceConverter {
    public SearchDeviceConverter() {
    }

    public static DeviceTarget fillFromSearchBean(DeviceTarget deviceTarget, SearchDeviceBean searchDeviceBean) {
        deviceTarget.setVendorId(searchDeviceBean.getVendorId());
        deviceTarget.setMacAddress(searchDeviceBean.getMacAdress());
        deviceTarget.setSessionKey(searchDeviceBean.getSessionKey());
        deviceTarget.setStatus(searchDeviceBean.getStatus());
        return deviceTarget;
    }
}
