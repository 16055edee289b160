package com.tuya.smart.common;

/**
 * 请求发送器接口
 */
public interface RequestSender {

    /**
     * 执行请求发送逻辑
     * @param callback 响应回调接口
     */
    void send(ResponseCallback callback);
}
