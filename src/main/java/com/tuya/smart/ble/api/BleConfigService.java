package com.tuya.smart.ble.api;

import android.content.Context;

import unnamed.BaseService;

/** The Bluetooth module's service for pairing and firmware of Bluetooth devices. */
public abstract class BleConfigService extends BaseService {

    /** The firmware upgrade presenter (an IFirmwareUpgrade) of the device. */
    public abstract Object getFirmwareUpgradeBlePresenter(Context context, String devId);

    /** Tells the pairing pages what a link did: status 1 success, 2 failure with its reason. */
    public abstract void sendConfigProcess(String devId, String uuid, int status, String msg);

    /** Tells the pairing pages of a device found (its JSON as {@link SingleBleService#scanFilter} gives it). */
    public abstract void updateDeviceInfo(String scanDevData);
}
