// Stand-in for the vendor SDK's callback with a device's Wi-Fi signal strength.
package com.tuya.smart.sdk.api;

public interface WifiSignalListener {
    void onSignalValueFind(String value);

    void onError(String code, String error);
}
