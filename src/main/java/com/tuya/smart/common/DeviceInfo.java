/*
 * A device's description, built by DeviceInfoBuilder.build() from the values it holds.
 */
package com.tuya.smart.common;

public class DeviceInfo {
    private final DeviceInfoBuilder builder;

    public DeviceInfo(DeviceInfoBuilder builder) {
        this.builder = builder;
    }
}
