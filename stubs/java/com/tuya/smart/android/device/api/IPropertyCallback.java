// Stand-in for the vendor SDK's callback with a device's saved properties.
package com.tuya.smart.android.device.api;

public interface IPropertyCallback<T> {
    void onSuccess(T properties);

    void onError(String code, String error);
}
