package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * The row that opens the room picker of the device.
 */
public class FuncDevLocation extends DevFunc {

    public FuncDevLocation(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.action_dev_position;
    }
}
