package com.tuya.smart.bleconfig.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import java.util.List;

/** The BLE search: found devices and their pairing. */
public interface IBLEConfigModel extends IModel {
    /** Pairs one found device. */
    void configDevice(ScanDeviceBean bean);

    /** Pairs found devices together ("config_type_single" for one). */
    void configDevices(List<ScanDeviceBean> list, String configType);

    /** Forgets the found devices. */
    void clearScannedDevices();

    /** Starts the search. */
    void startScan(boolean z);

    /** The found devices. */
    List<ScanDeviceBean> getScannedDevices();

    /** Marks the device of this id bound. */
    void setDeviceBound(String id);
}
