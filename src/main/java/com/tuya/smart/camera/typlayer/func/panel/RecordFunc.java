/*
 * A panel button that neither starts nor stops recording itself: every tap posts one message, and
 * whether that starts or stops is for the receiver to decide.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;
import com.tuya.smart.camera.utils.Constants;
import com.syteno.stencil.utils.MessageUtil;

/** Starts or stops recording into the camera folder. */
public class RecordFunc extends BasePanelFunc {

    public RecordFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_record_video;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_record;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        // Same path source as the snapshot button, sent as the message object and read fresh on
        // each tap.
        handler.sendMessage(MessageUtil.getMessage(TYControlBoardModel.MSG_RECORD_CLICK, Constants.recordPath()));
    }
}
