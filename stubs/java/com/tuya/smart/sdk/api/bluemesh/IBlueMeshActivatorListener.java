// Stand-in for the vendor SDK's listener of a mesh device's activation with the cloud.
package com.tuya.smart.sdk.api.bluemesh;

public interface IBlueMeshActivatorListener {
    void onSuccess(String devId);

    void onError(String errorCode, String errorMsg);
}
