// Stand-in for the vendor SDK's push registration (TuyaHomeSdk.getPushInstance).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.sdk.api.IResultCallback;

public interface ITuyaPush {
    /** Tells the cloud this phone's push token ({@code provider}: e.g. "gcm"). */
    void registerDevice(String token, String provider, IResultCallback callback);
}
