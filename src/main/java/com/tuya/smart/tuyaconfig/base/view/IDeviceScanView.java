package com.tuya.smart.tuyaconfig.base.view;

/** The page that binds a cloud-only device by the code it scanned. */
public interface IDeviceScanView {
    void updateUUid(String uuid);

    void updateConfirm();

    void hideLoading();

    void gotoSucc(String devId);
}
