/*
 * Doorbell ring row, supported when the camera offers any one of ring sound choice, ring status or
 * ring volume.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/**
 * The row that opens the doorbell ring page of a doorbell camera.
 */
public class FuncDoorBellRingSetting extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncDoorBellRingSetting(int msgClick, ITuyaSmartCamera camera) {
        super(msgClick);
        mTuyaCamera = camera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_settings_doorbell_ring;
    }

    @Override
    public boolean isSupport() {
        // Supported if at least one of the three checks is true; false only when all three are
        // false.
        return mTuyaCamera.isSupportDoorBellRingSoundsSelect() || mTuyaCamera.isSupportDoorBellRingStatus() || mTuyaCamera.isSupportDoorBellRingVolume();
    }
}
