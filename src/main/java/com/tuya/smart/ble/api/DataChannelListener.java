package com.tuya.smart.ble.api;

/** Told how a transfer over a Bluetooth device's MCU data channel goes. */
public interface DataChannelListener {
    /** The transfer failed: its code and name. */
    void onFail(int code, String error);

    /** The device answered: "" started, "true" all data uploaded, "stop success" stopped. */
    void onResult(String result);
}
