package com.syteno.stencil.global.model;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * The try-out (virtual) devices; the cloud adds them to the user's home like real ones.
 */
public class SyteNoTasteDevice {

    private static final SyteNoTasteDevice INSTANCE = new SyteNoTasteDevice();

    public static SyteNoTasteDevice getInstance() {
        return INSTANCE;
    }

    public DeviceBean getDev(String devId) {
        return TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
    }
}
