package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * The row that opens the camera's cloud storage service page.
 */
public class FuncBuyVideoCloudStorage extends DevFunc {

    public FuncBuyVideoCloudStorage(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.ipc_cloudstorage_buy;
    }
}
