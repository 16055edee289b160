/*
 * Talk mode settings page: the shared presenter list page, with rows built and answered by a
 * TalkModePresenter for the device named in the launch intent.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.TalkModePresenter;
import com.tuya.smart.camera.newui.view.IBaseListView;

/**
 * The talk mode page: one-way or two-way talk.
 */
public class TalkModeActivity extends PresenterListActivity {

    public static Intent getGotoTalkModeActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, TalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    ListPresenter createPresenter(IBaseListView view) {
        // mDevId is inherited; the presenter gets this page as its context and the list view to
        // fill.
        return new TalkModePresenter(this, view, mDevId);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }
}
