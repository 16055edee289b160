/*
 * Contract FirmWareInfoModel fulfils: firmware rows, version check, upgrade request, current
 * upgrade info, row clicks and release through onDestroy.
 */
package com.tuya.smart.camera.newui.model;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

public interface IFirmWareInfoModel {

    List<IDisplayableItem> getListShowData();

    void checkVersion();

    void firmwareUpgrade();

    UpgradeInfoBean getUpgradeInfo();

    void onOperateClickItem(String id);

    void onDestroy();
}
