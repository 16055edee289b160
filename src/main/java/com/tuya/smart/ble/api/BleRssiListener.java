package com.tuya.smart.ble.api;

/** Told the signal strength of a Bluetooth device, or why it could not be read. */
public interface BleRssiListener {
    void a(boolean success, int rssi);

    void a(int code, String error);
}
