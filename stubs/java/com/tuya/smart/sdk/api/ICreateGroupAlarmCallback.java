// Stand-in for the vendor SDK's callback of a new group timer.
package com.tuya.smart.sdk.api;

public interface ICreateGroupAlarmCallback {
    void onSuccess(int status);

    void onError(String code, String error);
}
