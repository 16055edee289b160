package com.tuya.smart.common;

/**
 * 发送消息验证回调接口
 * 用于在发送消息前验证参数是否正确
 */
public interface SendValidator {

    /**
     * 校验发送消息的参数是否合法
     * @param message 消息内容
     * @param type 消息类型
     * @param timeout 超时时间
     * @return true 表示校验通过，false 表示校验失败
     */
    boolean checkSendAllowed(String message, int type, int timeout);
}
