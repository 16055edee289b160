// Stand-in for the camera SDK's listener of the TUTK P2P library; the app hands none in.
package com.tuya.smart.camera.camerasdk.tutk;

public interface OnDelegateCameraListener {
}
