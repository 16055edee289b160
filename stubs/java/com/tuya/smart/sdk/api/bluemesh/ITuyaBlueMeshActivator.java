// Stand-in for the vendor SDK's Bluetooth mesh pairing run.
package com.tuya.smart.sdk.api.bluemesh;

public interface ITuyaBlueMeshActivator {
    void startActivator();

    void stopActivator();
}
