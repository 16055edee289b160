/*
 * Marks the echo entry as supported or not, deciding once in the constructor from the panel
 * configuration for the given device. Later changes to the device are not picked up.
 */
package com.tuya.smart.camera.newui.func;

import com.tuya.smart.camera.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.config.PanelAttributeConfig;

import unnamed.AppContext;

public class FuncEcho extends DevFunc {
    private boolean mIsSupportEcho = false;

    public  FuncEcho(int functionId, DeviceBean deviceBean) {
        super(functionId);
         mIsSupportEcho = PanelAttributeConfig.isSupportEcho(AppContext.getAppContext(), deviceBean);
    }

    @Override
    public boolean isSupport() {
        return mIsSupportEcho;
    }

    @Override
    public int getNameResId() {
        return R.string.menu_title_echo;
    }
}
