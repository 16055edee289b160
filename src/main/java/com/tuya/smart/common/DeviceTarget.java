/*
 * The device that a mesh command goes to: its vendor id, MAC address, session key and status (filled from a
 * search result by SearchDeviceConverter).
 */
package com.tuya.smart.common;

class DeviceTarget {
    private int vendorId;
    private String macAddress;
    private byte[] sessionKey;
    private int status;

    void setVendorId(int vendorId) {
        this.vendorId = vendorId;
    }

    void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    void setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
    }

    void setStatus(int status) {
        this.status = status;
    }
}
