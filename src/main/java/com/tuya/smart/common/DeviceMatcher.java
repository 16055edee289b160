package com.tuya.smart.common;

import com.tuya.smart.sdk.bean.DeviceBean;

/**
 * 设备匹配器接口
 */
public interface DeviceMatcher {

    /**
     * @param device 设备信息
     */
    boolean matches(DeviceBean device);

    /**
     * @param device 设备信息
     * @param auxiliary 辅助判断标志
     */
    Boolean resolveMatch(DeviceBean device, Boolean auxiliary);

    /**
     * @param device 设备信息
     * @param defaultValue 默认值
     */
    boolean matchesOrDefault(DeviceBean device, Boolean defaultValue);
}
