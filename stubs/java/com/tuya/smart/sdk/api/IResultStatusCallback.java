// Stand-in for the vendor SDK's done/failed callback of status requests.
package com.tuya.smart.sdk.api;

public interface IResultStatusCallback {
    void onSuccess();

    void onError(String code, String error);
}
