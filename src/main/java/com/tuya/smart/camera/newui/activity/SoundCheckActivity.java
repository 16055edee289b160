/*
 * Sound detection settings page: the shared presenter list page, with rows built and answered by a
 * SoundCheckPresenter for the device named in the launch intent.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.SoundCheckPresenter;
import com.tuya.smart.camera.newui.view.IBaseListView;

/**
 * Sound detection: its switch and sensitivity.
 */
public class SoundCheckActivity extends PresenterListActivity {

    public static Intent getGotoSoundCheckActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, SoundCheckActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    ListPresenter createPresenter(IBaseListView view) {
        // mDevId is inherited; the presenter gets this page as its context and the list view to
        // fill.
        return new SoundCheckPresenter(this, view, mDevId);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_sound_detect_settings);
    }
}
