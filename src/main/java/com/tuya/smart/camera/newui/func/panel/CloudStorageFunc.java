package com.tuya.smart.camera.newui.func.panel;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/** The older panel's button, on the newer panel's control board (both boards handle the same messages). */
public class CloudStorageFunc extends com.tuya.smart.camera.func.panel.CloudStorageFunc implements IPanelFunc {

    public CloudStorageFunc(ITuyaSmartCamera tuyaCamera, int message) {
        super(tuyaCamera, message);
    }
}
