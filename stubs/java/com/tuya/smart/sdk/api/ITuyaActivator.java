// Stand-in for the vendor SDK's running pairing (Wi-Fi, QR code, gateway or sub-device): started once, then stopped.
package com.tuya.smart.sdk.api;

public interface ITuyaActivator {
    /** Starts the pairing; its listener hears the steps, the paired devices and errors on the main thread. */
    void start();

    /** Stops the pairing: its listener hears nothing more. */
    void stop();

    /** Stops the pairing and releases it. */
    void onDestroy();
}
