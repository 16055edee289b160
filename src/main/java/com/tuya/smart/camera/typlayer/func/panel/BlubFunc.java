/*
 * A panel button that acts on the camera directly rather than posting to the board's handler.
 */
package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/** Turns the camera's light on or off. */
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
        // Toggle from the current reading: when isBulbOpen is true it asks to turn the bulb off,
        // otherwise on.
        mTuyaCamera.enableBulbSwitch(!mTuyaCamera.isBulbOpen());
    }
}
