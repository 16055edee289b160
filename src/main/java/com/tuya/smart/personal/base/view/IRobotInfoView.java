/*
 * View callbacks to open a firmware list from upgrade info, open material for a device id, or
 * finish.
 */
package com.tuya.smart.personal.base.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

import java.util.List;

public interface IRobotInfoView {
    void goFirmwareList(List<UpgradeInfoBean> upgradeInfoBeanList);
    void finish();

    void goMaterial(String deviceId);
}
