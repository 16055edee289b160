// Stand-in for the camera SDK's mode enum: the frame rate (DP 131); getDpValue() is the value the device's data point holds.
package com.tuya.smart.camera.camerasdk.mode;

public enum FPSMode {
    FPS_30("30"),
    FPS_45("45"),
    FPS_60("60");

    private final String dpValue;

    FPSMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
