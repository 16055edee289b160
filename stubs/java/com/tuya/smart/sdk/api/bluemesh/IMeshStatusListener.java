// Stand-in for the vendor SDK's source of a mesh node's two online states: reached by the phone, reached by the cloud.
package com.tuya.smart.sdk.api.bluemesh;

public interface IMeshStatusListener {
    boolean getMeshDeviceLocalStatus(String meshId, String deviceId);

    boolean getMeshDeviceCloudStatus(String meshId, String deviceId);
}
