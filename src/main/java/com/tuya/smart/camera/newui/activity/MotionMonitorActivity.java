/*
 * Builds a MotionMonitorPresenter for the camera as this page's ListPresenter.
 * PresenterListActivity forwards every row event and the destroy call to it. The presenter draws
 * the rows through the IBaseListView passed in, which is this page.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.MotionMonitorPresenter;
import com.tuya.smart.camera.newui.view.IBaseListView;

/**
 * Motion detection: its switch, sensitivity, interval, schedule, tracking, recording and alarm timers.
 */
public class MotionMonitorActivity extends PresenterListActivity {

    public static Intent getGotoMovementCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, MotionMonitorActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    ListPresenter createPresenter(IBaseListView view) {
        return new MotionMonitorPresenter(this, view, mDevId);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_motion_settings);
    }
}
