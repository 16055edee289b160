package com.syteno.stencil.business;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.syteno.stencil.bean.UserExBean;
import com.syteno.stencil.bean.push.PushStatusBean;

import java.util.Map;

/**
 * Cloud calls of the logged-in user: phone binding, messages, push settings, the user's extra
 * facts, firmware reports and the raw API calls of device pages.
 */
public class StencilHomeBusiness extends Business {

    public void bindCellphone(String countryCode, String phone, String code, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.user.mobile.bind", "1.0", countryCode);
        params.putPostData("countryCode", countryCode);
        params.putPostData("mobile", phone);
        params.putPostData("code", code);
        asyncRequestBoolean(params, listener);
    }

    /** Deletes the messages whose ids are given, separated by commas. */
    public void deleteMsg(String ids, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.msg.remove", "1.0");
        params.putPostData("ids", ids);
        asyncRequestBoolean(params, listener);
    }

    /** Turns push messages to this phone on (1) or off (0). */
    public void pushSwitch(String deviceId, int open, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.push.device.switch", "1.0");
        params.putPostData("deviceId", deviceId);
        params.putPostData("open", open);
        asyncRequestBoolean(params, listener);
    }

    public void pushStatusGet(String deviceId, ResultListener<PushStatusBean> listener) {
        ApiParams params = new ApiParams("tuya.m.push.device.status.get", "1.0");
        params.putPostData("deviceId", deviceId);
        asyncRequest(params, PushStatusBean.class, listener);
    }

    /** Fetches the user's extra facts (time zone). */
    public void userInfoUpdate(ResultListener<UserExBean> listener) {
        ApiParams params = new ApiParams("tuya.m.user.info.get", "1.0");
        asyncRequest(params, UserExBean.class, listener);
    }

    /** Reports the firmware versions a device runs after an upgrade. */
    public void firmwareUpgradeInfoUpdate(String devId, String deviceVersion, String protocolVersion, ResultListener<Boolean> listener) {
        ApiParams params = new ApiParams("tuya.m.device.version.update", "1.0");
        params.putPostData("devId", devId);
        params.putPostData("softVer", deviceVersion);
        params.putPostData("protocolVer", protocolVersion);
        asyncRequestBoolean(params, listener);
    }

    /** Calls the API a device page asked for, with its post data (a JSON object), for the device. */
    public void apiRequest4Json(String gwId, String devId, String api, String version, String postData, ResultListener<JSONObject> listener) {
        ApiParams params = new ApiParams(api, TextUtils.isEmpty(version) ? "1.0" : version);
        params.putPostData("gwId", gwId);
        params.putPostData("devId", devId);
        if (!TextUtils.isEmpty(postData)) {
            JSONObject data = JSONObject.parseObject(postData);
            if (data != null) {
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    params.putPostData(entry.getKey(), entry.getValue());
                }
            }
        }
        asyncRequest(params, JSONObject.class, listener);
    }
}
