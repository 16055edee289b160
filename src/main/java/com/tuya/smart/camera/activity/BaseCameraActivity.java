package com.tuya.smart.camera.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.camera.factory.base.model.IPanelModel;

/** The camera screens' base: the camera's device id comes in the extra "extra_camera_uuid". */
public abstract class BaseCameraActivity extends BaseActivity {

    protected String mDevId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mDevId = getIntent().getStringExtra(IPanelModel.EXTRA_CAMERA_UUID);
        super.onCreate(savedInstanceState);
    }

    public void gotoActivity(Intent intent) {
        startActivity(intent);
    }
}
