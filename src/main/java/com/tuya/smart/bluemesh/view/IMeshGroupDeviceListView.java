/*
 * What MeshGroupListActivity implements for its presenter: list refresh, load end and close.
 */
package com.tuya.smart.bluemesh.view;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.List;

public interface IMeshGroupDeviceListView {
    void updateAddDeviceList(List<DeviceBean> inGroup, List<DeviceBean> candidates);

    void loadFinish();

    void finishActivity();
}
