package com.tuya.smart.common;

/**
 * 发送消息回调接口
 * 用于处理消息发送后的成功或失败回调
 */
public interface SendCallback {

    /**
     * 发送成功回调
     * @param payload 消息负载数据
     */
    void onSuccess(byte[] payload);

    /**
     * 发送失败回调
     * @param code 错误码
     * @param message 错误信息
     */
    void onError(String code, String message);
}
