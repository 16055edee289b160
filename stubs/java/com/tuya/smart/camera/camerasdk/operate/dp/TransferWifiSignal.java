// Stand-in for the camera SDK's Wi-Fi signal entry: the signal has no DP of its own and is kept under this id.
package com.tuya.smart.camera.camerasdk.operate.dp;

public final class TransferWifiSignal {
    public static final String ID = "wifi_signal";

    private TransferWifiSignal() {
    }
}
