package com.tuya.smart.common;

import android.text.TextUtils;

/**
 * 协议版本 2.1 发布器类
 * 处理 V2.1 版本的消息发布，支持 Base64 编码和签名
 */
public class ProtocolV21Publisher extends BasePublisher {

    /**
     * 构造函数
     * @param params PublishParams 实例
     */
    ProtocolV21Publisher(PublishParams params) {
        super(params);
    }

    /**
     * 发布消息
     * 流程：构建消息 -> Base64 加密 -> 生成签名 -> 组合并发送
     *
     * 消息结构：[协议版本][签名][加密数据(Base64编码)]
     *
     * @param callback SendCallback 回调
     */
    @Override
    public void publish(SendCallback callback) {
        // 构建消息并使用 Base64 加密数据体
        String encryptedData = PublishCodec.encryptJsonBase64(
                PublishCodec.buildBean2_1(timestamp, protocol, sequence, data),
                key
        );

        // 检查加密是否成功
        if (TextUtils.isEmpty(encryptedData)) {
            if (callback != null) {
                callback.onError(ErrorCodes.ERROR_SIGN, "aesBytes==null");
            }
            return;
        }

        // 生成消息签名
        String signature = SignUtil.signPayload(pv, encryptedData, key);
        if (signature == null) {
            if (callback != null) {
                callback.onError(ErrorCodes.ERROR_SEND, "sign==null");
            }
            return;
        }

        // 组合消息：协议版本 + 签名 + 加密数据体
        StringBuilder messageBuilder = new StringBuilder();
        messageBuilder.append(pv);
        messageBuilder.append(signature);
        messageBuilder.append(encryptedData);

        // 返回字节数据
        if (callback != null) {
            callback.onSuccess(messageBuilder.toString().getBytes());
        }
    }
}
