package com.tuya.smart.tuyaconfig.base.model;

import com.tuya.smart.android.mvp.model.IModel;

/** Binds a scanned cloud-only device (GPRS) to the home. */
public interface IDeviceScanModel extends IModel {
    void bindDevice(String devId, String homeId);
}
