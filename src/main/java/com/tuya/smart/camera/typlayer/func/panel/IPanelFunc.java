package com.tuya.smart.camera.typlayer.func.panel;

import android.os.Handler;

import com.tuya.smart.camera.bean.ControlFuncBean;

/**
 * A button of the older camera panel's control board: its bean, and what a tap on it does
 * (a message to the board's handler).
 */
public interface IPanelFunc {

    ControlFuncBean getControlBean();

    String getID();

    void onOperate(String actionID, Handler handler);

    default void setStatus(ControlFuncBean.STATUS status) {
        getControlBean().setStatus(status);
    }
}
