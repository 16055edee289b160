// Stand-in for the vendor SDK's firmware upgrade handle of one device (TuyaHomeSdk.newOTAInstance).
package com.tuya.smart.sdk.api;

public interface ITuyaOta {
    /** This handle's listener hears the upgrade's progress and outcome of each firmware part. */
    void setOtaListener(IOtaListener listener);

    /** The device's firmware parts with the versions offered. */
    void getOtaInfo(IGetOtaInfoCallback callback);

    /** Upgrades every firmware part that has a newer version offered. */
    void startOta();

    /** Drops this handle's listener. */
    void onDestroy();
}
