// Stand-in for the vendor SDK's pairing progress listener.
package com.tuya.smart.sdk.api;

import com.tuya.smart.sdk.bean.DeviceBean;

public interface ITuyaSmartActivatorListener {
    void onError(String code, String error);

    void onActiveSuccess(DeviceBean deviceBean);

    /** A step of the pairing ("device_find", "device_bind_success"...) with its data. */
    void onStep(String step, Object data);
}
