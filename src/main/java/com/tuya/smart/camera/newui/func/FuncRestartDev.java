/*
 * Restart row whose support follows the camera's restart capability.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/**
 * The row that restarts the camera (DP 162) after a confirmation.
 */
public class FuncRestartDev extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncRestartDev(int msgClick, ITuyaSmartCamera camera) {
        super(msgClick);
        mTuyaCamera = camera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_restart_device;
    }

    @Override
    public boolean isSupport() {
        // Asked of the camera on each call.
        return mTuyaCamera.isSupportRestartDevice();
    }
}
