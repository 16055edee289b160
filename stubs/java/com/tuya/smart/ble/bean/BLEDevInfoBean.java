// Stand-in for the vendor BLE module's device information that a linked device tells: its firmware and protocol versions.
package com.tuya.smart.ble.bean;

public class BLEDevInfoBean {
    private final String deviceVersion;
    private final String protocolVersion;

    public BLEDevInfoBean(String deviceVersion, String protocolVersion) {
        this.deviceVersion = deviceVersion;
        this.protocolVersion = protocolVersion;
    }

    public String getDeviceVersionString() {
        return deviceVersion;
    }

    public String getProtocalVersionString() {
        return protocolVersion;
    }
}
