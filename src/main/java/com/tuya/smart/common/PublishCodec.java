package com.tuya.smart.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tuya.sdk.mqttprotocol.bean.PublishBean;
import com.tuya.sdk.mqttprotocol.bean.PublishBean2_1;
import com.tuya.sdk.mqttprotocol.bean.PublishBean2_2;
import com.tuya.smart.android.common.utils.AESUtil;

/**
 * MQTT 发布消息编解码器
 */
public class PublishCodec {

    /**
     * 构建 V2.0 版本的发布消息
     * @param gwId 网关ID
     * @param timestamp 时间戳
     * @param pv 协议版本
     * @param protocol 协议ID
     * @param data 数据内容
     * @return PublishBean 对象
     */
    public static PublishBean buildPublishBean(String gwId, long timestamp, String pv, int protocol, String data) {
        PublishBean publishBean = new PublishBean();
        publishBean.setPv(pv);
        publishBean.setT(timestamp);
        publishBean.setGwId(gwId);
        publishBean.setProtocol(protocol);
        publishBean.setData(data);
        return publishBean;
    }

    /**
     * 加密 V2.0 版本的发布消息数据字段
     * @param publishBean 发布消息对象
     * @param key 加密密钥
     * @return 加密后的 PublishBean 对象
     */
    public static PublishBean encryptPublishBean(PublishBean publishBean, String key) {
        String data = publishBean.getData();
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());
            try {
                String encodedData = aesUtil.encrypt(data);
                publishBean.setData(encodedData);
                return publishBean;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return publishBean;
    }

    /**
     * 解密数据字段
     * @param data 加密数据
     * @param key 解密密钥
     * @return 解密后的字符串
     */
    public static String decryptData(String data, String key) {
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());
            try {
                return aesUtil.decrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将 PublishBean2_1 对象加密并转换为 Base64 字符串
     * @param data 待加密对象
     * @param key 加密密钥
     * @return Base64 编码的加密字符串
     */
    public static String encryptJsonBase64(PublishBean2_1 data, String key) {
        String json = JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue);
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());
            try {
                return aesUtil.encryptWithBase64(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解密 Base64 编码的字符串
     * @param data Base64 编码的加密数据
     * @param key 解密密钥
     * @return 解密后的字符串
     */
    public static String decryptBase64(String data, String key) {
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());
            try {
                return aesUtil.decryptWithBase64(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 构建 V2.1 版本的发布消息
     * @param timestamp 时间戳
     * @param protocol 协议ID
     * @param sequence 序列号
     * @param data 数据内容
     * @return PublishBean2_1 对象
     */
    public static PublishBean2_1 buildBean2_1(long timestamp, int protocol, int sequence, Object data) {
        PublishBean2_1 bean = new PublishBean2_1();
        bean.setData(data);
        bean.setProtocol(protocol);
        bean.setT(timestamp);
        bean.setS(sequence);
        return bean;
    }

    /**
     * 构建 V2.2 版本的发布消息
     * @param timestamp 时间戳
     * @param protocol 协议ID
     * @param data 数据内容
     * @return PublishBean2_2 对象
     */
    public static PublishBean2_2 buildBean2_2(long timestamp, int protocol, Object data) {
        PublishBean2_2 bean = new PublishBean2_2();
        bean.setData(data);
        bean.setProtocol(protocol);
        bean.setT(timestamp);
        return bean;
    }

    /**
     * 将 PublishBean2_2 对象加密为字节数组
     * @param data 待加密对象
     * @param key 加密密钥
     * @return 加密后的字节数组
     */
    public static byte[] encryptJsonBytes(PublishBean2_2 data, String key) {
        String json = JSONObject.toJSONString(data, SerializerFeature.WriteMapNullValue);
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());
            try {
                return aesUtil.encryptWithBytes(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 解密字节数组
     * @param data 加密字节数组
     * @param key 解密密钥
     * @return 解密后的字符串
     */
    public static String decryptBytes(byte[] data, String key) {
        if (!TextUtils.isEmpty(key)) {
            AESUtil aesUtil = new AESUtil();
            aesUtil.setALGO("AES");
            aesUtil.setKeyValue(key.getBytes());
            try {
                return aesUtil.decrypt(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
