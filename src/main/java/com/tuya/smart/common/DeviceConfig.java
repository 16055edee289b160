/*
 * The Wi-Fi network configuration that ConfigBuilder.build() makes from the values it holds
 * (network, password, token, timeout, listener).
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.api.config.IConfig;

public class DeviceConfig implements IConfig {
    private final ConfigBuilder builder;

    public DeviceConfig(ConfigBuilder builder) {
        this.builder = builder;
    }
}
