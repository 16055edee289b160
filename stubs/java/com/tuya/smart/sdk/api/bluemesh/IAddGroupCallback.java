// Stand-in for the vendor SDK's answer to making a Bluetooth mesh group.
package com.tuya.smart.sdk.api.bluemesh;

public interface IAddGroupCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(long groupId);
}
