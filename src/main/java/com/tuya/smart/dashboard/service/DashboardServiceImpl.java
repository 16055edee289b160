/*
 * Adapts a DashBoardView card to the AbsDashboardService lifecycle: init builds the card, getView
 * inflates its view, getData asks it to refresh for a dashboard id, and onDestroy releases it.
 * init must run before getView, which uses the card without a null check.
 */
package com.tuya.smart.dashboard.service;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.dashboardapi.AbsDashboardService;
import com.syteno.stencil.utils.TemperatureUtils;

import unnamed.DashBoardView;

public class DashboardServiceImpl extends AbsDashboardService{
    private DashBoardView dashboardCard;

    @Override
    public void init(Activity context) {
        dashboardCard =  new DashBoardView(context);
    }

    @Override
    public View getView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean isCardView) {
        return dashboardCard.createView(layoutInflater, viewGroup, false);
    }

    @Override
    public void getData(long dashboardId) {
        // A dashboard id of zero means there is nothing to load, so no request is made.
        if (dashboardId == 0) {
            return;
        }
        if (dashboardCard != null) {
             JSONObject jsonObject = new JSONObject();
             // The unit code is 2 when Fahrenheit is active and 1 otherwise, and it travels in the
             // JSON payload under "tempUnit".
             int tempUnit = TemperatureUtils.isFahrenheit() ? 2 : 1;
            jsonObject.put("tempUnit", tempUnit);
            dashboardCard.refreshHomeInfo(dashboardId, 3, jsonObject);
        }
    }

    @Override
    public void onDestroy() {
        if (dashboardCard != null) {
            dashboardCard.destroy();
        }
    }
}
