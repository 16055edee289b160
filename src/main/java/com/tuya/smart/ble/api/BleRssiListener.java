package com.tuya.smart.ble.api;

/** Told the signal strength of a Bluetooth device, or why it could not be read. */
public interface BleRssiListener {
    void onResult(boolean success, int rssi);

    void onError(int code, String error);
}
