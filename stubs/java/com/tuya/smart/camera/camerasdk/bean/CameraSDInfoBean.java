// Stand-in for the camera SDK's SD card capacity: the camera's storage DP 109, "total|used|free" in KB.
package com.tuya.smart.camera.camerasdk.bean;

public class CameraSDInfoBean {
    private final String[] mParts;

    public CameraSDInfoBean(String storage) {
        mParts = (storage == null ? "" : storage).split("\\|");
    }

    public String getTotalSpace() {
        return mParts.length > 0 && !mParts[0].isEmpty() ? mParts[0] : "0";
    }
}
