package com.tuya.smart.common;

/**
 * MQTT 消息发布参数
 * 使用构建者模式来构造发布参数对象
 */
public class PublishParams {
    /** 消息数据体 */
    private Object data;
    /** 协议版本 */
    private String pv;
    /** 加密密钥 */
    private String key;
    /** 协议 ID */
    private int protocol;
    /** 时间戳 */
    private int timestamp;
    /** 网关 ID */
    private String gwId;
    /** 消息标志 */
    private int flag;
    /** 消息类型 */
    private int msgType;
    /** 消息序列号（可选） */
    private int sequence = -1;

    /**
     * 获取网关 ID
     * @return 网关 ID
     */
    public String getGwId() {
        return gwId;
    }

    /**
     * 设置网关 ID
     * @param gwId 网关 ID
     * @return PublishParams
     */
    public PublishParams setGwId(String gwId) {
        this.gwId = gwId;
        return this;
    }

    /**
     * 获取消息数据体
     * @return 数据体
     */
    public Object getData() {
        return data;
    }

    /**
     * 设置消息数据体
     * @param data 数据体
     * @return PublishParams
     */
    public PublishParams setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * 获取协议版本
     * @return 协议版本
     */
    public String getPv() {
        return pv;
    }

    /**
     * 设置协议版本
     * @param pv 协议版本
     * @return PublishParams
     */
    public PublishParams setPv(String pv) {
        this.pv = pv;
        return this;
    }

    /**
     * 获取序列号
     * @return 序列号
     */
    public int getSequence() {
        return sequence;
    }

    /**
     * 设置序列号
     * @param sequence 序列号
     * @return PublishParams
     */
    public PublishParams setSequence(int sequence) {
        this.sequence = sequence;
        return this;
    }

    /**
     * 获取密钥
     * @return 密钥
     */
    public String getKey() {
        return key;
    }

    /**
     * 设置密钥
     * @param key 加密密钥
     * @return PublishParams
     */
    public PublishParams setKey(String key) {
        this.key = key;
        return this;
    }

    /**
     * 获取协议 ID
     * @return 协议 ID
     */
    public int getProtocol() {
        return protocol;
    }

    /**
     * 设置协议 ID
     * @param protocol 协议 ID
     * @return PublishParams
     */
    public PublishParams setProtocol(int protocol) {
        this.protocol = protocol;
        return this;
    }

    /**
     * 获取时间戳
     * @return 时间戳
     */
    public int getTimestamp() {
        return timestamp;
    }

    /**
     * 设置时间戳
     * @param timestamp 时间戳
     * @return PublishParams
     */
    public PublishParams setTimestamp(int timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    /**
     * 获取标志
     * @return 标志
     */
    public int getFlag() {
        return flag;
    }

    /**
     * 设置标志
     * @param flag 标志
     * @return PublishParams
     */
    public PublishParams setFlag(int flag) {
        this.flag = flag;
        return this;
    }

    /**
     * 获取消息类型
     * @return 消息类型
     */
    public int getMsgType() {
        return msgType;
    }

    /**
     * 设置消息类型
     * @param msgType 消息类型
     * @return PublishParams
     */
    public PublishParams setMsgType(int msgType) {
        this.msgType = msgType;
        return this;
    }

    /**
     * 创建发布器
     * @return Publisher 实例
     */
    public Publisher createPublisher() {
        return new VersionPublisher(this);
    }
}
