package com.tuya.smart.camera.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.camera.bean.ShareInfoBean;

import unnamed.DeviceShareBusiness2;

/**
 * The share requests of a camera shared with the user: who shared it, and giving it back.
 */
public class PanelShareBusiness extends DeviceShareBusiness2 {

    public void getShareDevFromInfo(String devId, ResultListener<ShareInfoBean> listener) {
        ApiParams params = new ApiParams("tuya.m.sharing.sharer.resowner.find", "1.0");
        params.putPostData("resId", devId);
        params.putPostData("resType", "device");
        asyncRequest(params, ShareInfoBean.class, listener);
    }

    public void removeShareDev(String devId, ResultListener<Boolean> listener) {
        removeShare(devId, listener);
    }
}
