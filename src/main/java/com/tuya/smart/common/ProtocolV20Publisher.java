/*
 * Builds a protocol 2.0 message from the inherited fields. The data is serialized to JSON with
 * null map values kept, PublishCodec encrypts that field with the key, SignUtil signs the bean,
 * and the bean's JSON bytes go to callback.onSuccess. A null callback silently drops the result.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;

/**
 * 协议版本 2.0 发布器类
 * 处理 V2.0 版本的消息发布，支持编码、加密和签名
 */
public class ProtocolV20Publisher extends BasePublisher {

    /**
     * 构造函数
     * @param params PublishParams 实例
     */
    ProtocolV20Publisher(PublishParams params) {
        super(params);
    }

    /**
     * 发布消息
     * 流程：构建消息 -> 加密数据体 -> 生成签名 -> 序列化发送
     *
     * @param callback SendCallback 回调
     */
    @Override
    public void publish(SendCallback callback) {
        // 构建消息结构
        PublishBean publishBean = PublishCodec.buildPublishBean(
                gwId,
                timestamp,
                pv,
                protocol,
                JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue)
        );

        // 加密消息体
        publishBean = PublishCodec.encryptPublishBean(publishBean, key);
        // This is null only when AES encryption throws. An empty key leaves the data as plain
        // JSON, and that message still reaches signing.
        if (publishBean == null) {
            if (callback != null) {
                callback.onError(ErrorCodes.ERROR_ENCRYPT, "aesBytes==null");
            }
            return;
        }

        // 生成签名
        publishBean.setSign(SignUtil.signPublishBean(publishBean, key));

        // 序列化为 JSON 字符串并返回字节数据
        if (callback != null) {
            callback.onSuccess(JSONObject.toJSONString(publishBean).getBytes());
        }
    }
}
