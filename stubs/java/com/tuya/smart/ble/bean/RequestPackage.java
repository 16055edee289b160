// Stand-in for the vendor BLE module's packet of a firmware transfer: a fixed-size buffer that the sender fills.
package com.tuya.smart.ble.bean;

public class RequestPackage {
    private final byte[] data;

    public RequestPackage(int size) {
        data = new byte[size];
    }

    public byte[] getData() {
        return data;
    }
}
