// Stand-in for the vendor SDK's callback with one home (its rooms, devices and groups).
package com.tuya.smart.home.sdk.callback;

import com.tuya.smart.home.sdk.bean.HomeBean;

public interface ITuyaHomeResultCallback {
    void onSuccess(HomeBean bean);

    void onError(String code, String error);
}
