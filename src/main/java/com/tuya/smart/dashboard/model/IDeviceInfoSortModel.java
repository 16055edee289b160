package com.tuya.smart.dashboard.model;

import com.tuya.smart.dashboard.bean.DashBoardBean;

import java.util.ArrayList;

public interface IDeviceInfoSortModel {
    /** Saves the order of the sensor values. */
    void sortDevices(ArrayList<DashBoardBean> dashboardBeans);
}
