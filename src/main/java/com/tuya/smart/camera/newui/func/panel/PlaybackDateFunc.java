package com.tuya.smart.camera.newui.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/** The older panel's calendar button, sending the message the newer board was given. */
public class PlaybackDateFunc extends com.tuya.smart.camera.typlayer.func.panel.PlaybackDateFunc implements IPanelFunc {

    private final int mMessage;

    public PlaybackDateFunc(ITuyaSmartCamera tuyaCamera, int message) {
        super(tuyaCamera);
        mMessage = message;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        handler.sendEmptyMessage(mMessage);
    }
}
