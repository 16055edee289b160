// Stand-in for the camera SDK's mode enum: the doorbell ring tone (DP 156); getDpValue() is the value the device's data point holds.
package com.tuya.smart.camera.camerasdk.mode;

public enum DoorBellRingSoundsMode {
    SOUND_1("1"),
    SOUND_2("2"),
    SOUND_3("3"),
    SOUND_4("4");

    private final String dpValue;

    DoorBellRingSoundsMode(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
