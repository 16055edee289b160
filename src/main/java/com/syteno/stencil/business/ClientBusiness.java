package com.syteno.stencil.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.bean.DevVirtualAdd;
import com.syteno.stencil.bean.scan.ScanBean;

/**
 * Cloud calls of the scan page: what a scanned code means, and adding a virtual (demo) device.
 */
public class ClientBusiness extends Business {

    /** Asks what a scanned code stands for; unknown codes fail with QR_PROTOCOL_NOT_RECOGNIZED. */
    public void parseScanResult(String content, ResultListener<ScanBean> listener) {
        ApiParams params = new ApiParams("tuya.m.qrcode.parse", "1.0");
        params.putPostData("code", content);
        asyncRequest(params, ScanBean.class, listener);
    }

    /** Adds a virtual device of the product {@code productId} to the home. */
    public void addVirtualDev(long homeId, String productId, String ssId, ResultListener<DevVirtualAdd> listener) {
        ApiParams params = new ApiParams("tuya.m.device.virtual.add", "1.0");
        params.setGid(homeId);
        params.putPostData("productId", productId);
        params.putPostData("ssid", ssId);
        asyncRequest(params, DevVirtualAdd.class, listener);
    }
}
