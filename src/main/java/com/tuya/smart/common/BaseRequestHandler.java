package com.tuya.smart.common;

/**
 * 请求处理器基类
 * 定义请求处理的基本结构
 */
public abstract class BaseRequestHandler {
    /** 发布配置 */
    protected final PublishConfig request;

    /**
     * 构造函数
     * @param request 发布配置
     */
    public BaseRequestHandler(PublishConfig request) {
        this.request = request;
    }

    /**
     * 处理请求
     * @param callback 响应回调
     */
    public abstract void handle(ResponseCallback callback);
}
