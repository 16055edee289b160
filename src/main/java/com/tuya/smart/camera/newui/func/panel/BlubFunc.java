package com.tuya.smart.camera.newui.func.panel;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/** The older panel's button, on the newer panel's control board (both boards handle the same messages). */
public class BlubFunc extends com.tuya.smart.camera.typlayer.func.panel.BlubFunc implements IPanelFunc {

    public BlubFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }
}
