package com.tuya.smart.common;

/**
 * 发布器抽象基类
 * 不同协议版本的发布器需继承该类并实现具体逻辑
 */
public abstract class BasePublisher {
    /** 参数：网关 ID */
    protected String gwId;
    /** 参数：要发布的数据 */
    protected Object data;
    /** 参数：协议版本 */
    protected String pv;
    /** 参数：加密所用密钥 */
    protected String key;
    /** 参数：协议 ID */
    protected int protocol;
    /** 参数：消息序列号 */
    protected int sequence;
    /** 参数：时间戳 */
    protected long timestamp;
    /** 参数：标志 */
    protected int flag;
    /** 参数：消息类型 */
    protected int msgType;

    /**
     * 构造函数
     * @param params PublishParams 实例，包含所有发布所需的参数
     */
    public BasePublisher(PublishParams params) {
        gwId = params.getGwId();
        data = params.getData();
        pv = params.getPv();
        key = params.getKey();
        protocol = params.getProtocol();
        sequence = params.getSequence();
        timestamp = params.getTimestamp();
        flag = params.getFlag();
        msgType = params.getMsgType();
    }

    /**
     * 发布方法
     * 子类需要具体实现该方法，完成编码、加密、签名并发送
     * @param callback SendCallback 回调
     */
    public abstract void publish(SendCallback callback);
}
