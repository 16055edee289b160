/*
 * Device volume row whose support follows the camera's volume capability.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/**
 * The device volume row of a camera with the volume DP 160.
 */
public class FuncTocoDeviceVolumeSetting extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncTocoDeviceVolumeSetting(int msgClick, ITuyaSmartCamera camera) {
        super(msgClick);
        mTuyaCamera = camera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_device_volume;
    }

    @Override
    public boolean isSupport() {
        // Asked of the camera on each call.
        return mTuyaCamera.isSupportTocoDeviceVolume();
    }
}
