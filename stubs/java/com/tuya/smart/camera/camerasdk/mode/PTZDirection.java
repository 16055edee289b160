// Stand-in for the camera SDK's mode enum: a pan/tilt direction (DP 119), numbered clockwise from up; getDpValue() is the value the device's data point holds.
package com.tuya.smart.camera.camerasdk.mode;

public enum PTZDirection {
    UP("0"),
    RIGHT("2"),
    DOWN("4"),
    LEFT("6");

    private final String dpValue;

    PTZDirection(String dpValue) {
        this.dpValue = dpValue;
    }

    public String getDpValue() {
        return dpValue;
    }
}
