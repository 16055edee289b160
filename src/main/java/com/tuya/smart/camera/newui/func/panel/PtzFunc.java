package com.tuya.smart.camera.newui.func.panel;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/** The older panel's button, on the newer panel's control board (both boards handle the same messages). */
public class PtzFunc extends com.tuya.smart.camera.typlayer.func.panel.PtzFunc implements IPanelFunc {

    public PtzFunc(ITuyaSmartCamera tuyaCamera, int message) {
        super(tuyaCamera, message);
    }
}
