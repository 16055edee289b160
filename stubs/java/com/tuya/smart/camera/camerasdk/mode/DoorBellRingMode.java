// Stand-in for the camera SDK's mode enum: whether the doorbell rings (DP 155); getDpValue() is the value the device's data point holds.
package com.tuya.smart.camera.camerasdk.mode;

public enum DoorBellRingMode {
;

    private final String dpValue;

    DoorBellRingMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
