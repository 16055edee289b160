/*
 * Whether the cloud reaches a mesh node (through a gateway of its mesh): the cloud's online state of the device.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

final class MeshCloudStatusManager {
    private static final MeshCloudStatusManager INSTANCE = new MeshCloudStatusManager();

    static MeshCloudStatusManager getInstance() {
        return INSTANCE;
    }

    boolean isCloudOnline(String meshId, String devId) {
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        return device != null && meshId != null && meshId.equals(device.getMeshId()) && device.isCloudOnline();
    }
}
