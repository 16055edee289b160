package com.tuya.smart.tuyaconfig.base.model;

/** The type model of a gateway search, which can be stopped. */
public interface IDeviceTypeGWModel extends IDeviceTypeModel {
    void stopGwSearch();
}
