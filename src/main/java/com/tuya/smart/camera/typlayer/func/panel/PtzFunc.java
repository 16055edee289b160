/*
 * A panel button whose message code comes from its creator rather than a fixed constant, so the
 * creator picks which handler branch it drives.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/** Shows the pan/tilt control: a tap sends the message the board was given. */
public class PtzFunc extends BasePanelFunc {

    /**
     * Set once in the constructor and sent unchanged, with no payload, on every tap.
     */
    private final int mMessage;

    public PtzFunc(ITuyaSmartCamera tuyaCamera, int message) {
        super(tuyaCamera);
        mMessage = message;
    }

    @Override
    protected int getIconResId() {
        return R.drawable.camera_ptz;
    }

    @Override
    protected int getNameResId() {
        return R.string.ipc_panel_button_ptz;
    }

    @Override
    public void onOperate(String actionID, Handler handler) {
        handler.sendEmptyMessage(mMessage);
    }
}
