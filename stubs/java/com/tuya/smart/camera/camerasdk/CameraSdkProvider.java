// Stand-in for the camera SDK's choice of P2P library: TUTK or the vendor's own (TUYA).
package com.tuya.smart.camera.camerasdk;

public enum CameraSdkProvider {
    TUTK,
    TUYA
}
