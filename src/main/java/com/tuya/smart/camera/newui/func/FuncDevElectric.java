/*
 * Battery row whose support, and so whether it is offered, follows the camera's electric
 * capability.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/**
 * The row that opens the battery page of a battery camera.
 */
public class FuncDevElectric extends DevFunc {

    private ITuyaSmartCamera mTuyaCamera;

    public FuncDevElectric(ITuyaSmartCamera camera, int msgClick) {
        super(msgClick);
        mTuyaCamera = camera;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_electric_title;
    }

    @Override
    public boolean isSupport() {
        // Asked of the camera on each call.
        return mTuyaCamera.isSupportElectric();
    }
}
