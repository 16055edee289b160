package com.tuya.smart.bleconfig.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.ble.bean.BLEUpgradeInfoBean;

/** The firmware offer of a single-BLE device and its download. */
public interface IFirmwareUpgradeBLEModel extends IModel {
    /** Asks for the firmware offered to the device (uuid, product): 1001 with the offer, 1002 on failure. */
    void requestUpgradeInfo(String uuid, String productKey);

    /** Downloads the offered image and checks it: 1004 with its path, 1003 on failure. */
    void downloadFirmware(BLEUpgradeInfoBean upgradeInfo);
}
