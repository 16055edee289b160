/*
 * Publisher of protocol version 2.2: the message's JSON (PublishCodec.buildBean2_2) is AES-encrypted
 * into bytes and sent after the protocol version.
 */
package com.tuya.smart.common;

public class ProtocolV22Publisher extends BasePublisher {

    ProtocolV22Publisher(PublishParams params) {
        super(params);
    }

    @Override
    public void publish(SendCallback callback) {
        byte[] body = PublishCodec.encryptJsonBytes(PublishCodec.buildBean2_2(timestamp, protocol, data), key);
        if (callback == null) {
            return;
        }
        if (body == null) {
            callback.onError(ErrorCodes.ERROR_ENCRYPT, "aesBytes==null");
            return;
        }
        byte[] head = pv.getBytes();
        byte[] payload = new byte[head.length + body.length];
        System.arraycopy(head, 0, payload, 0, head.length);
        System.arraycopy(body, 0, payload, head.length, body.length);
        callback.onSuccess(payload);
    }
}
