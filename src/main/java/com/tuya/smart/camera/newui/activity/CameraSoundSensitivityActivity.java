/*
 * Shows the sound sensitivity rows from one FuncChangeSoundSensitivity item. BaseFuncListActivity
 * creates the camera, draws the rows, routes their events by id and redraws them on each camera
 * report.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.func.FuncChangeSoundSensitivity;
import com.tuya.smart.camera.newui.func.ICameraFunc;

import java.util.Arrays;
import java.util.List;

/**
 * The sound detection sensitivity: high or low.
 */
public class CameraSoundSensitivityActivity extends BaseFuncListActivity {

    public static Intent getCameraSoundSensitivityActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraSoundSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    List<ICameraFunc> createFuncs(ITuyaSmartCamera camera) {
        // The Func gets the camera the base made from the device's p2pType, so its settings go to
        // that camera instance.
        return Arrays.<ICameraFunc>asList(new FuncChangeSoundSensitivity(camera));
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sound_sensitivity_settings);
    }
}
