package com.tuya.smart.dashboard.view;

import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.WeatherBean;

import java.util.ArrayList;

/**
 * The list of all sensor values of the home, which the user reorders.
 */
public interface IDeviceInfoSortView {
    void updateData(ArrayList<DashBoardBean> beans);

    void updateWeatherView(WeatherBean bean);
}
