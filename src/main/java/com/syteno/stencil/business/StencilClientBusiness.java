/*
 * Sends one bind request that attaches a device, given by uuid and devId, to whichever home
 * FamilyManager reports as current, and returns the cloud's device record through the listener.
 */
package com.syteno.stencil.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.manager.FamilyManager;

/**
 * Cloud calls that bind a scanned device to the current home.
 */
public class StencilClientBusiness extends Business {

    public void deviceBind(String uuid, String devId, String lang, ResultListener<CommonDeviceBean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.bind", "1.0");
        // The home is read when the call is made, so switching homes first changes where the
        // device lands.
        params.setGid(FamilyManager.getInstance().getCurrentHomeId());
        params.putPostData("uuid", uuid);
        params.putPostData("devId", devId);
        params.putPostData("lang", lang);
        asyncRequest(params, CommonDeviceBean.class, listener);
    }
}
