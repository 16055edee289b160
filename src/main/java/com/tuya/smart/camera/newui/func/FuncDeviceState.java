package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * The row that opens the page of the camera's services.
 */
public class FuncDeviceState extends DevFunc {

    public FuncDeviceState(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_device_state;
    }
}
