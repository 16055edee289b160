/*
 * Page callbacks: updateList shows found devices, and the other methods switch the radar animation
 * and the loading state.
 */
package com.tuya.smart.bleconfig.view;

import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import java.util.List;

/** The BLE search page. */
public interface IBLEConfigView {
    void updateList(List<ScanDeviceBean> list);

    void operateRadarAni(boolean isOperate);

    void loadStart();

    void loadFinish();
}
