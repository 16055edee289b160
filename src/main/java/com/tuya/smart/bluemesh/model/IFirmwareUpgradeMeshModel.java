package com.tuya.smart.bluemesh.model;

import com.tuya.smart.android.blemesh.bean.BLEUpgradeInfoBean;
import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.sdk.api.IOtaListener;

/**
 * The firmware upgrade of a mesh node. Answers go to the presenter's handler: 1001 the offer (a BLEUpgradeInfoBean),
 * 1002 the offer failed, 1003 the download failed, 1004 the image is downloaded (its path); the upgrade's progress
 * and end go to the listener.
 */
public interface IFirmwareUpgradeMeshModel extends IModel {
    /** Who hears the upgrade's progress and end. */
    void setOtaListener(IOtaListener listener);

    /** Asks for the firmware offered to the node. */
    void requestUpgradeInfo();

    /** Has the node fetch and install the offered firmware itself (offer type 0). */
    void startSelfUpgrade();

    /** Stops the download of the image. */
    void cancelDownload();

    /** Downloads the offered image to the phone (offer type 1). */
    void downloadFirmware(BLEUpgradeInfoBean upgradeInfo);

    /** Sends the downloaded image at {@code path} to the node. */
    void sendFirmware(BLEUpgradeInfoBean upgradeInfo, String path);
}
