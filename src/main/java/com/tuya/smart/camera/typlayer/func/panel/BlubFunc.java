package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/** The camera's light. */
public class BlubFunc extends BasePanelFunc {

    public BlubFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_bulb;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_light;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        handler.sendEmptyMessage(TYControlBoardModel.MSG_BLUB_CLICK);
    }
}
