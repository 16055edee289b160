package com.tuya.smart.panel.base.model;

/** Loads a device's facts for the device information page. */
public interface IDevInfoModel {
    void loadDevInfo(String devId);

    void onDestroy();
}
