// Stand-in for the camera SDK's mode enum: the doorbell chime kind (DP 165); getDpValue() is the value the device's data point holds.
package com.tuya.smart.camera.camerasdk.mode;

public enum ChimeMode {
    MECHIANEL("0"),
    DIGITAL("1"),
    WITHOUT("2"),
    NONE("3");

    private final String dpValue;

    ChimeMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
