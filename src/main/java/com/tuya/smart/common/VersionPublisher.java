/*
 * Picks a protocol-specific publisher from the pv string and hands it the callback. Each call
 * builds a fresh publisher from the same params, so the parameter values are read when publish
 * runs, not when this object is created.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.common.utils.TuyaUtil;

/**
 * 版本发布器
 * 根据协议版本自动选择合适的发布器并执行发布
 * 该类根据 pv 参数路由到不同版本的发布器实现
 */
public class VersionPublisher implements Publisher {

    /** 发布参数 */
    private final PublishParams params;

    /**
     * 构造函数
     * @param params 需要使用的 PublishParams
     */
    public VersionPublisher(PublishParams params) {
        this.params = params;
    }

    /**
     * 根据协议版本选择并执行对应的发布器
     * @param callback 发送回调
     */
    @Override
    public void publish(SendCallback callback) {
        String pv = params.getPv();
        // Checks run from newest to oldest, 2.2 down to 1.1, and the first match wins. A pv that
        // matches none of them leaves the callback uncalled.
        if (TuyaUtil.checkPvVersion(pv, MqttConfig2.PV_2_2)) {
            // 使用协议版本 2.2
            new ProtocolV22Publisher(params).publish(callback);
        } else if (TuyaUtil.checkPvVersion(pv, MqttConfig2.PV_2_1)) {
            // 使用协议版本 2.1
            new ProtocolV21Publisher(params).publish(callback);
        } else if (TuyaUtil.checkPvVersion(pv, MqttConfig2.PV_2_0)) {
            // 使用协议版本 2.0
            new ProtocolV20Publisher(params).publish(callback);
        } else if (TuyaUtil.checkPvVersion(pv, MqttConfig2.PV_1_1)) {
            // 使用协议版本 1.1
            new ProtocolV11Publisher(params).publish(callback);
        }
    }
}
