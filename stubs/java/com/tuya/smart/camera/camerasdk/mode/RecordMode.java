// Stand-in for the camera SDK's mode enum: the SD-card record mode (DP 151); getDpValue() is the value the device's data point holds.
package com.tuya.smart.camera.camerasdk.mode;

public enum RecordMode {
    EVENT("1"),
    CONTINUOUS_RECORD("2");

    private final String dpValue;

    RecordMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
