/*
 * A panel button whose tap only posts a message; taking the snapshot is left to whoever handles
 * that handler.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;
import com.tuya.smart.camera.utils.Constants;
import com.syteno.stencil.utils.MessageUtil;

/** Takes a snapshot into the camera folder. */
public class CutFunc extends BasePanelFunc {

    public CutFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_snapshot;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_screenshot;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        // The folder from Constants.recordPath() rides along as the message object and is read at
        // tap time, so a changed path applies to the next tap.
        handler.sendMessage(MessageUtil.getMessage(TYControlBoardModel.MSG_SNAP_CLICK, Constants.recordPath()));
    }
}
