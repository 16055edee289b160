package com.tuya.smart.camera.newui.func.panel;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/** The older panel's button, on the newer panel's control board (both boards handle the same messages). */
public class TalkFunc extends com.tuya.smart.camera.typlayer.func.panel.TalkFunc implements IPanelFunc {

    public TalkFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }
}
