/*
 * Decides whether the SD card settings entry is offered: it appears only when the camera reports
 * both SD card status support and storage support, and its status value is not 5.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

public class FuncSDSetting extends DevFunc {

    /**
     * Camera queried on every isSupport call; set once by the constructor.
     */
    private ITuyaSmartCamera mTuyaCamera;

    public FuncSDSetting(int mFunctionType, ITuyaSmartCamera camera) {
        super(mFunctionType);
        this.mTuyaCamera = camera;
    }

    @Override
    public boolean isSupport() {
        // status 5 means no SD card was found
        if (mTuyaCamera.isSupportSDcardStatus() && mTuyaCamera.isSupportStorage() && (Integer) mTuyaCamera.getSDCardStatusValue() != 5) {
            return true;
        }
        return false;
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_sdcard_settings;
    }

}
