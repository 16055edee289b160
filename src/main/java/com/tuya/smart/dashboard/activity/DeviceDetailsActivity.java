/*
 * Shows the current home's sensor values in a list the user can drag to reorder, with the weather
 * text above it. onCreate builds the list and its ItemTouchHelper, then asks
 * DeviceInfoSortPresenter for the values and, when the home has coordinates, for the weather. The
 * presenter answers through updateData and updateWeatherView. A drag reorders the adapter's list
 * step by step, and only when the drag ends does a copy of the new order go to
 * presenter.sortDevices.
 */
package com.tuya.smart.dashboard.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.TemperatureUtils;
import com.tuya.dashboard.R;
import com.tuya.smart.dashboard.adapter.DashBoardRcyAdapter;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.WeatherBean;
import com.tuya.smart.dashboard.view.IDeviceInfoSortView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;

import unnamed.DeviceInfoSortPresenter;

/**
 * All sensor values of the current home, under the weather at its location. The user holds a value
 * and drags it to another place; the new order is saved and the home page's card follows it.
 */
public class DeviceDetailsActivity extends BaseActivity implements IDeviceInfoSortView {

    private DeviceInfoSortPresenter presenter;
    private DashBoardRcyAdapter adapter;
    private TextView weatherText;

    @Override
    protected String getPageName() {
        return "DeviceDetailsActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is already finishing, no view, adapter or presenter is set up, so
        // onDestroy later finds presenter null.
        if (isFinishing()) {
            return;
        }
        setContentView(R.layout.dashboard_activity_device_details);
        initToolbar();
        setTitle(R.string.dashboard_device_details);
        setDisplayHomeAsUpEnabled();
        weatherText = (TextView) findViewById(R.id.tv_dashboard_weather);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_dashboard_devices);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DashBoardRcyAdapter(this);
        list.setAdapter(adapter);
        // Drag flags allow only up and down moves; swipe flags are 0, so swiping is off and
        // onSwiped is left empty.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            private boolean moved;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
                // onMove fires once for each position the item passes, so the flag records that a
                // move happened and clearView saves once per drag instead of once per step.
                moved = true;
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
                super.clearView(recyclerView, holder);
                // A press that ends without any move leaves the flag false, so nothing is saved.
                if (moved) {
                    moved = false;
                    // A copy is sent because the adapter's own list keeps changing with later
                    // drags, and updateData clears it.
                    presenter.sortDevices(new ArrayList<>(adapter.getData()));
                }
            }
        }).attachToRecyclerView(list);

        presenter = new DeviceInfoSortPresenter(this, this);
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        JSONObject options = new JSONObject();
        // tempUnit is 2 when the app shows Fahrenheit, else 1.
        options.put("tempUnit", TemperatureUtils.isFahrenheit() ? 2 : 1);
        presenter.loadDeviceDetails(homeId, 0, options);
        HomeBean home = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        // Weather is requested only for a known home whose longitude and latitude are both
        // nonzero, so a coordinate of exactly 0 counts as no location. weatherText is made visible
        // only in updateWeatherView.
        if (home != null && home.getLon() != 0 && home.getLat() != 0) {
            presenter.loadWeather(home.getLon(), home.getLat());
        }
    }

    @Override
    public void updateData(ArrayList<DashBoardBean> beans) {
        adapter.updateData(beans);
    }

    @Override
    public void updateWeatherView(WeatherBean bean) {
        weatherText.setText(bean.getCondition());
        weatherText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The null check covers the early return in onCreate.
            presenter.onDestroy();
        }
    }
}
