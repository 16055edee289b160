package com.tuya.smart.dashboard.view;

import com.syteno.stencil.bean.home.HomeTipBean;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.WeatherBean;

import java.util.ArrayList;

/**
 * The dashboard card: the greeting when the home has no location, else the weather and sensor values.
 */
public interface IDashBoardView {
    void showHomeTip(HomeTipBean tipBean);

    void updateDashboardView(ArrayList<DashBoardBean> beans);

    void onDashboardError();

    void updateWeather(WeatherBean bean);

    void onWeatherError();
}
