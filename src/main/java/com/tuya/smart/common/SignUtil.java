/*
 * Signs the MQTT messages that the publishers build: a short MD5 (DigestUtils.md5StringShort) over
 * the message's fields and the device's local key, so that the receiver, which holds the same key,
 * can check that the message is whole and comes from a holder of the key.
 */
package com.tuya.smart.common;

public class SignUtil {

    public static String signPublishBean(com.tuya.sdk.mqttprotocol.bean.PublishBean bean, String key) {
        return DigestUtils.md5StringShort("data=" + bean.getData() + "||gwId=" + bean.getGwId()
                + "||pv=" + bean.getPv() + "||t=" + bean.getT() + "||" + key);
    }

    public static String signPayload(String pv, String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        return DigestUtils.md5StringShort("data=" + data + "||pv=" + pv + "||" + key);
    }
}
