package com.tuya.smart.bluemesh.presenter;

import com.tuya.smart.sdk.bean.DeviceBean;

/** The mesh group device page's actions: save, back, and a device tapped (1 in the group, 2 not). */
public interface IMeshGroupListPresenter {
    void save();

    void onBackPressed();

    void onDeviceClick(int itemType, DeviceBean bean);

    void onDestroy();
}
