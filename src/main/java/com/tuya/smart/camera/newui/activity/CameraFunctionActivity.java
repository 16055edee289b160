/*
 * Hands the basic-feature list to a CameraFunctionPresenter built in onCreate, with this page as
 * both context and list view. The presenter fills the rows, receives taps and switches, and is
 * shut down before the page is destroyed. Tick events are ignored.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.CameraFunctionPresenter;

/**
 * The camera's basic features: its switches and modes.
 */
public class CameraFunctionActivity extends BaseListActivity {

    private CameraFunctionPresenter mPresenter;

    public static Intent getGotoFunctionActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraFunctionActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new CameraFunctionPresenter(this, this, mDevId);
        // Called straight after the presenter is built, so the rows are filled as the page opens.
        mPresenter.updateSettingList();
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitched(id, isChecked);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_basic_feature_list);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, so it stops before the page's own
        // teardown.
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
