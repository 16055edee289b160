// Stand-in for the camera SDK's gesture callback of its video view: the finger left the picture.
package com.tuya.smart.camera.camerasdk.typlayer.callback;

public interface OnCameraGestureListener {
    void onActionUp();
}
