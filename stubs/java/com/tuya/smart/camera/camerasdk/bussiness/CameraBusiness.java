// Stand-in for the camera SDK's cloud requests about a camera: its device record (the cloud's tuya.m.device.get).
package com.tuya.smart.camera.camerasdk.bussiness;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class CameraBusiness extends Business {

    public void queryDevInfo(String devId, ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams("tuya.m.device.get", "1.0");
        params.putPostData("devId", devId);
        params.setSessionRequire(true);
        asyncRequest(params, JSONObject.class, listener);
    }
}
