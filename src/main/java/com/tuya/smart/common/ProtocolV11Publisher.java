/*
 * Publisher of protocol version 1.1: the message (PublishCodec.buildPublishBean) with its data field
 * encrypted, sent as JSON without a signature.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;

/**
 * Builds the version 1.1 publish payload from the fields BasePublisher takes from PublishParams:
 * the data map as JSON is wrapped with gateway id, time, version and protocol into a bean, the
 * bean is encrypted with the key, and its JSON bytes go to onSuccess.
 */
public class ProtocolV11Publisher extends BasePublisher {

    ProtocolV11Publisher(PublishParams params) {
        super(params);
    }

    @Override
    public void publish(SendCallback callback) {
        // WriteMapNullValue keeps entries whose value is null as "name":null instead of dropping
        // them from the JSON.
        String json = JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue);
        PublishBean publishBean = PublishCodec.encryptPublishBean(
                PublishCodec.buildPublishBean(gwId, timestamp, pv, protocol, json), key);
        // With a null callback the bean is still built and encrypted, but the result is discarded.
        if (callback != null) {
            if (publishBean == null) {
                callback.onError(ErrorCodes.ERROR_ENCRYPT, "aesBytes==null");
                return;
            }
            // getBytes() uses the platform default charset.
            callback.onSuccess(JSONObject.toJSONString(publishBean).getBytes());
        }
    }
}
