package com.tuya.smart.ble.api;

import unnamed.BaseService;

/**
 * The Bluetooth module's service for single Bluetooth devices (registered under this class's name
 * when the app has the module).
 */
public abstract class SingleBleService extends BaseService {

    /** The link state of the device: 10 not linked, 11 linking, 12 linked. */
    public abstract int queryOnlineStatus(String devId);

    /** Scans for and links the devices of the JSON array of device ids. */
    public abstract void addScanLinkTaskIds(String devIdsJson);

    public abstract void readBleRssi(String devId, BleRssiListener listener);

    /** The device's last known data points (a JSON object), or null. */
    public abstract String getDeviceAllDps(String devId);

    /** The device handle (an ITuyaDevice) that talks to the device over Bluetooth. */
    public abstract Object getTuyaBleDevice(String devId);

    /** The JSON of the found device when the advertisement is a single Bluetooth device's, else null. */
    public abstract String scanFilter(byte[] scanRecord, String deviceName, String address);

    /** Links the found device of this id and adds it to the home. */
    public abstract void startConfig(String id);
}
