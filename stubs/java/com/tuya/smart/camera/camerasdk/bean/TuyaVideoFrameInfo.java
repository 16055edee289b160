// Stand-in for the camera SDK's frame information of a played video: the time (s) of the frame shown.
package com.tuya.smart.camera.camerasdk.bean;

public class TuyaVideoFrameInfo {
    public int nTimeStamp;
}
