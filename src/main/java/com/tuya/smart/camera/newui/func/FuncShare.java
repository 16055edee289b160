package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * The row that opens the device's share page.
 */
public class FuncShare extends DevFunc {

    public FuncShare(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.action_share;
    }
}
