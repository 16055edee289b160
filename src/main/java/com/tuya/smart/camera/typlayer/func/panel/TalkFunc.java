/*
 * A panel button that keeps no talk state: every tap posts the same empty message, so the receiver
 * must know whether talk is on and toggle it.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/** Starts or stops talking to the camera. */
public class TalkFunc extends BasePanelFunc {

    public TalkFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_talk;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_speak;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        // Starting and stopping both go through this one code.
        handler.sendEmptyMessage(TYControlBoardModel.MSG_TALK_BACK_CLICK);
    }
}
