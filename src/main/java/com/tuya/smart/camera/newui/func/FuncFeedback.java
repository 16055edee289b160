package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;

/**
 * The row that opens a new feedback about the device.
 */
public class FuncFeedback extends DevFunc {

    public FuncFeedback(int msgClick) {
        super(msgClick);
    }

    @Override
    public int getNameResId() {
        return R.string.action_feedback;
    }
}
