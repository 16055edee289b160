package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * The row that opens the camera's information page.
 */
public class FuncDevInfo extends DevFunc {

    public FuncDevInfo(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.action_dev_info;
    }
}
