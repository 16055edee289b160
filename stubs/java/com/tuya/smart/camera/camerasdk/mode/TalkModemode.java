// Stand-in for the camera SDK's talk modes: one-way (1) or two-way (2) intercom, as the camera cloud's callMode values.
package com.tuya.smart.camera.camerasdk.mode;

public enum TalkModemode {
    SINGLE(1), DOUBLE(2);

    private final int talkValue;

    TalkModemode(int talkValue) {
        this.talkValue = talkValue;
    }

    public int getTalkValue() {
        return talkValue;
    }
}
