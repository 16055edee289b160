// Stand-in for the vendor SDK's generic callback with a result.
package com.tuya.smart.home.sdk.callback;

public interface ITuyaResultCallback<T> {
    void onSuccess(T result);

    void onError(String code, String error);
}
