/*
 * Shows a list with a single Func, FuncChangeMotionMonitorSensitivity, which supplies the
 * sensitivity rows and handles their events through BaseFuncListActivity's routing. Any message it
 * posts reaches the base handleMessage, which handles none.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.func.FuncChangeMotionMonitorSensitivity;
import com.tuya.smart.camera.newui.func.ICameraFunc;

import java.util.Arrays;
import java.util.List;

/**
 * The motion detection sensitivity: high, medium or low.
 */
public class CameraMotionSensitivityActivity extends BaseFuncListActivity {

    public static Intent getCameraMotionSensitivityActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, CameraMotionSensitivityActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    List<ICameraFunc> createFuncs(ITuyaSmartCamera camera) {
        // Arrays.asList returns a fixed-size list, which is enough because the base only copies it
        // with addAll.
        return Arrays.<ICameraFunc>asList(new FuncChangeMotionMonitorSensitivity(camera));
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_sensitivity_settings);
    }
}
