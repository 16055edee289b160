package com.tuya.smart.common;

/**
 * 消息发布接口
 */
public interface Publisher {

    /**
     * 发布消息
     * @param callback 回调接口用于处理发送结果
     */
    void publish(SendCallback callback);
}
