/*
 * Declares the steps a dashboard card service implements: setup with an Activity, view creation,
 * data loading by dashboard id, and teardown. onDestroy is redeclared abstract so every subclass
 * must supply it.
 */
package com.tuya.smart.dashboardapi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.BaseService;

public abstract class AbsDashboardService extends BaseService {
    public abstract void init(Activity context);
    public abstract View getView(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean isCardView);
    public abstract void getData(long dashboardId);
    @Override
    public abstract void onDestroy();
}
