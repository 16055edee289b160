/*
 * Multi-device bind view contract that adds a device-list refresh taking DevConfigFacadeBean items
 * and a way to hide the progress bar.
 */
package com.tuya.smart.tuyaconfig.base.view;

import com.tuya.smart.tuyaconfig.base.bean.DevConfigFacadeBean;

import java.util.List;

public interface IMultiECBindView extends IECBindView {
    void updateDevList(List<DevConfigFacadeBean> devices);

    void hideProgressBar();
}
