// Stand-in for the vendor SDK's firmware upgrade progress listener ({@code type}: the firmware part).
package com.tuya.smart.sdk.api;

public interface IOtaListener {
    void onSuccess(int type);

    void onFailure(int type, String code, String error);

    void onProgress(int type, int progress);
}
