/*
 * Callback for a Bluetooth mesh search: search start, each found device, binding with an id, and
 * activation with an id and uuid.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

/**
 * Desc : 蓝牙Mesh发现设备回调
 */
public interface BleSearchCallback {
    void onSearchStart();

    void onDeviceFound(SearchDeviceBean deviceBean);

    void onDeviceBound(SearchDeviceBean deviceBean, String id);

    void onDeviceActivated(SearchDeviceBean deviceBean, String id, String uuid);

}
