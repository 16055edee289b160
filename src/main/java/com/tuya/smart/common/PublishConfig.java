package com.tuya.smart.common;

/**
 * 发布消息配置类
 * 使用构建者模式来构造发布配置对象
 */
public class PublishConfig {
    /** 消息主题 */
    public String topic;
    /** 消息负载 */
    private byte[] payload;
    /** 协议版本 */
    private String pv;
    /** 网关 ID */
    private String gwId;
    /** 验证器 */
    private SendValidator validator;
    /** 编码器 */
    private Encoder encoder;
    /** 键列表 */
    private String[] keys;

    /**
     * 获取网关 ID
     * @return 网关 ID
     */
    public String getGwId() {
        return gwId;
    }

    /**
     * 获取消息负载
     * @return 消息负载
     */
    public byte[] getPayload() {
        return payload;
    }

    /**
     * 获取协议版本
     * @return 协议版本
     */
    public String getPv() {
        return pv;
    }

    /**
     * 获取验证器
     * @return 验证器
     */
    public SendValidator getValidator() {
        return validator;
    }

    /**
     * 设置验证器
     * @param validator 验证器
     * @return PublishConfig
     */
    public PublishConfig setValidator(SendValidator validator) {
        this.validator = validator;
        return this;
    }

    /**
     * 设置协议版本
     * @param pv 协议版本
     * @return PublishConfig
     */
    public PublishConfig setPv(String pv) {
        this.pv = pv;
        return this;
    }

    /**
     * 设置网关 ID
     * @param gwId 网关 ID
     * @return PublishConfig
     */
    public PublishConfig setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    /**
     * 设置消息负载
     * @param payload 消息负载
     * @return PublishConfig
     */
    public PublishConfig setPayload(byte[] payload) {
        this.payload = payload;
        return this;
    }

    /**
     * 获取编码器
     * @return 编码器
     */
    public Encoder getEncoder() {
        return encoder;
    }

    /**
     * 设置编码器
     * @param encoder 编码器
     * @return PublishConfig
     */
    public PublishConfig setEncoder(Encoder encoder) {
        this.encoder = encoder;
        return this;
    }

    /**
     * 获取键列表
     * @return 键列表
     */
    public String[] getKeys() {
        return keys;
    }

    /**
     * 设置键列表
     * @param keys 键列表
     * @return PublishConfig
     */
    public PublishConfig setKeys(String[] keys) {
        this.keys = keys;
        return this;
    }

    /**
     * 创建请求发送器
     * @return RequestSender 实例
     */
    public RequestSender createSender() {
        return new RequestSender2(this);
    }
}
