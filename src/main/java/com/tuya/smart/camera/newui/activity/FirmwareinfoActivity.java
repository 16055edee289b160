/*
 * Shows a camera's firmware info list and hands item clicks and lifecycle events to
 * FirmWarePresenter, which is built with mDevId. Teardown can start from onPause, when the
 * activity is finishing, or from onDestroy; a flag makes the presenter's onDestroy run only once.
 * exit closes this screen and then calls CameraConstant.finishCamera.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.FirmWarePresenter;
import com.tuya.smart.camera.newui.view.IFirmWareInfoView;
import com.tuya.smart.camera.utils.CameraConstant;

/**
 * 固件信息
 */
public class FirmwareinfoActivity extends BaseListActivity implements IFirmWareInfoView {
    private final static String TAG = "FirmwareinfoActivity";

    public static Intent getGotoFirmwareinfoActivity(String devcieid, Context context) {
        Intent intent = new Intent(context, FirmwareinfoActivity.class);
        // Extra key read by the base list activity.
        intent.putExtra("extra_camera_uuid", devcieid);
        return intent;
    }

    private FirmWarePresenter mPresenter;
    /**
     * Set by destory after the presenter is released.
     */
    private boolean isDestoryed = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
    }

    private void initPresenter() {
        // Runs after super.onCreate, so mDevId from the base class is already in place.
        mPresenter = new FirmWarePresenter(this, this, mDevId);
    }

    private void destory() {
        if (isDestoryed) {
            return;
        }
        mPresenter.onDestroy();
        isDestoryed = true;
    }

    @Override
    public void onChecked(String groupId, boolean isChecked) {

    }

    @Override
    public void onSwitched(String id, boolean isChecked) {


    }

    @Override
    public void onClick(String id) {
        Log.e(TAG, "onClick: ");
        mPresenter.onClick(id);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onPuase();
        // Frees the presenter early when the activity is finishing; the later onDestroy call then
        // returns at once.
        if (isFinishing()) {
            destory();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.firmware_info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.e(TAG, "onDestroy: ");
        destory();
    }

    @Override
    public void exit(int errorCode) {
        finish();
        CameraConstant.finishCamera();
    }
}
