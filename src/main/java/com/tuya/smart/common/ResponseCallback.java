package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;

/**
 * 响应回调接口
 * 用于处理异步请求的响应结果
 */
public interface ResponseCallback {

    /**
     * 请求成功回调
     * @param result 响应结果码
     * @param data 响应数据
     */
    void onResponse(int result, JSONObject data);

    /**
     * 请求失败回调
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    void onFailure(String errorCode, String errorMessage);
}
