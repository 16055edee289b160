// Stand-in for the vendor BLE module's answer of a linked device to a status query: its data points.
package com.tuya.smart.ble.bean;

import java.util.List;

public class BLEDpResponseBean {
    private final List<BLEDpBean> dpList;

    public BLEDpResponseBean(List<BLEDpBean> dpList) {
        this.dpList = dpList;
    }

    public List<BLEDpBean> getDpList() {
        return dpList;
    }
}
