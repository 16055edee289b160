/*
 * Shows the rows that DevInfoPresenter builds, in a MenuListAdapter that starts with no data until
 * updateData arrives. A tap takes the tapped row's subtitle and hands its text to the presenter to
 * copy. Rows without a subtitle are ignored. The presenter is created once the list is in place
 * and is released in onDestroy.
 */
package com.tuya.smart.panel.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.IDevInfoView;

import java.util.ArrayList;

import unnamed.DevInfoPresenter;

/** A device's facts (id, network, address, time zone, signal); tapping a row copies its value. */
public class DevInfoActivity extends BaseActivity implements IDevInfoView {

    private DevInfoPresenter presenter;
    private MenuListAdapter adapter;

    /**
     * Puts the device id under intent_devid and starts this page from the given activity.
     */
    public static void gotoDevInfoActivity(Activity activity, String devId) {
        Intent intent = new Intent(activity, DevInfoActivity.class);
        intent.putExtra("intent_devid", devId);
        activity.startActivity(intent);
    }

    @Override
    protected String getPageName() {
        return "DevInfoActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_list);
        initToolbar();
        setTitle(R.string.ty_equipment_information);
        setDisplayHomeAsUpEnabled();
        ListView list = (ListView) findViewById(R.id.panel_list);
        adapter = new MenuListAdapter(this, null);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the adapter so the position matches the data actually
                // shown.
                CharSequence value = adapter.getItem(position).getSubTitle();
                if (value != null) {
                    presenter.copyToClipboard(value.toString());
                }
            }
        });
        // Created after the adapter exists, because updateData, where the presenter's rows arrive,
        // writes to that adapter.
        presenter = new DevInfoPresenter(this, this);
        presenter.requestDeviceInfo();
    }

    @Override
    public void updateData(ArrayList<MenuBean> rows) {
        // The new rows replace the old ones, and the notify redraws the list.
        adapter.setData(rows);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
