package com.tuya.smart.camera.business;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.camera.bean.CloudUrlBean;

import java.util.ArrayList;

/**
 * The addresses of the app's web services (the camera's cloud storage pages).
 */
public class HybridBusiness extends Business {

    public void getCloudStorageUrl(ResultListener<ArrayList<CloudUrlBean>> listener) {
        ApiParams params = new ApiParams("tuya.m.app.hybrid.url.list", "1.0");
        params.setSessionRequire(true);
        asyncArrayList(params, CloudUrlBean.class, listener);
    }
}
