package com.tuya.smart.camera.newui.func.panel;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/** The older panel's button, on the newer panel's control board (both boards handle the same messages). */
public class CutFunc extends com.tuya.smart.camera.typlayer.func.panel.CutFunc implements IPanelFunc {

    public CutFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }
}
