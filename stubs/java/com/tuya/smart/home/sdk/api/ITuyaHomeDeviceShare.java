// Stand-in for the vendor SDK's device sharing handle (TuyaHomeSdk.getDeviceShareInstance).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaHomeDeviceShare {
    /** The signed-in user gives back a device that another user shared with them. */
    void removeReceivedDevShare(String devId, IResultCallback callback);
}
