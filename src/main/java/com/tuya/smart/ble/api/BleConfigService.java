package com.tuya.smart.ble.api;

import android.content.Context;

import unnamed.BaseService;

/** The Bluetooth module's service for pairing and firmware of Bluetooth devices. */
public abstract class BleConfigService extends BaseService {

    /** The firmware upgrade presenter (an IFirmwareUpgrade) of the device. */
    public abstract Object getFirmwareUpgradeBlePresenter(Context context, String devId);
}
