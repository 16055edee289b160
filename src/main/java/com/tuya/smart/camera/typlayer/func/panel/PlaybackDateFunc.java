/*
 * A panel button that only asks the board, through its handler, to show the calendar; the camera
 * passed in is not read here.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.typlayer.model.TYControlBoardModel;

/** Shows the playback calendar. */
public class PlaybackDateFunc extends BasePanelFunc {

    public PlaybackDateFunc(ITuyaSmartCamera tuyaCamera) {
        super(tuyaCamera);
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_calendar;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_calendar;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        // No date is chosen here; the message is empty and picking a day is left to the receiver.
        handler.sendEmptyMessage(TYControlBoardModel.MSG_SHOW_CLANDER);
    }
}
