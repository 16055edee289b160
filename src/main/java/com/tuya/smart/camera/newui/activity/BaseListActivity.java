/*
 * Lays out a camera settings page. onCreate inflates the subclass's layout, sets up the toolbar
 * and title, and wires a RecyclerView to a SettingListAdapter that reports row events back to this
 * page as its OnItemListener. Subclasses supply the title and the row handlers. updateSettingList
 * replaces all rows, and the loading and exit methods serve the IBaseListView contract that
 * presenters call.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.camera.newui.adapter.SettingListAdapter;
import com.tuya.smart.camera.newui.view.IBaseListView;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A camera settings page: a title bar and the list of its rows; the row events go to the page.
 */
public abstract class BaseListActivity extends BaseCameraActivity implements IBaseListView, SettingListAdapter.OnItemListener {

    private SettingListAdapter mAdapter;
    private View mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the lookups below. A layout supplied by getContentViewId must keep the
        // pb_camera_setting_loading and rv_camera_setting_list ids.
        setContentView(getContentViewId());
        initToolbar();
        setDisplayHomeAsUpEnabled();
        // This runs inside a subclass's super.onCreate call, so getActivityTitle must not depend
        // on fields the subclass sets after super.onCreate returns.
        setTitle(getActivityTitle());
        mLoading = findViewById(R.id.pb_camera_setting_loading);
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_camera_setting_list);
        mAdapter = new SettingListAdapter(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
    }

    protected int getContentViewId() {
        return R.layout.camera_activity_setting_list;
    }

    abstract String getActivityTitle();

    @Override
    protected String getPageName() {
        // Uses the runtime class, so each subclass reports its own simple name without overriding.
        return getClass().getSimpleName();
    }

    @Override
    public void updateSettingList(List<IDisplayableItem> items) {
        // Replaces every row at once. It is only usable after onCreate has built mAdapter.
        mAdapter.setItems(items);
    }

    @Override
    public void onThirdSupportClick(String id) {
    }

    @Override
    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void gotoActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void exit(int type) {
        // The type argument is ignored, and any exit request just finishes the page.
        finish();
    }
}
