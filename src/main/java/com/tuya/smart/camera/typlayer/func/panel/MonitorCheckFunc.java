/*
 * A panel button with no state: each tap posts the same empty message, and opening the settings
 * page is up to the receiver.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/** Opens the motion-detection settings. */
public class MonitorCheckFunc extends BasePanelFunc {

    public MonitorCheckFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_motion;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_motion;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        // No payload and no checks first, so the tap is posted whatever the camera's state.
        handler.sendEmptyMessage(TYControlBoardModel.MSG_GOTO_MONITION_MONITOR_ACTIVITY);
    }
}
