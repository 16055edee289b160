package com.tuya.smart.camera.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.factory.base.model.IPanelModel;
import com.tuya.smart.camera.utils.CameraConstant;

import unnamed.LoadingDialogUtil;

/**
 * The camera screens' base: the camera's device id comes in the extra "extra_camera_uuid"; a screen may set
 * its system bars once it is made, and shows a loading dialog while it waits. Each is one of the camera's open
 * screens, which close together when the camera flow ends (the camera was removed).
 */
public abstract class BaseCameraActivity extends BaseActivity {

    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDevId = getIntent().getStringExtra(IPanelModel.EXTRA_CAMERA_UUID);
        super.onCreate(savedInstanceState);
        CameraConstant.attachActivity(this);
        initSystemBarColor();
    }

    @Override
    protected void onDestroy() {
        CameraConstant.detachActivity(this);
        super.onDestroy();
    }

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }

    /** A screen with its own colours instead of the app's theme. */
    protected boolean isUseCustomTheme() {
        return false;
    }

    public void initSystemBarColor() {
    }

    public void showLoading() {
        LoadingDialogUtil.showLoading(this, "");
    }

    public void showLoading(int resId) {
        LoadingDialogUtil.showLoading(this, resId);
    }

    public void hideLoading() {
        LoadingDialogUtil.hideLoading();
    }
}
