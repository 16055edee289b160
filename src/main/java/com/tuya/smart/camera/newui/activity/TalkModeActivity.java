package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.TalkModePresenter;

/**
 * The talk mode page: one-way or two-way talk.
 */
public class TalkModeActivity extends BaseListActivity {

    private TalkModePresenter mPresenter;

    public static Intent getGotoTalkModeActivityIntent(String devId, Context context) {
        Intent intent = new Intent(context, TalkModeActivity.class);
        intent.putExtra("extra_camera_uuid", devId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new TalkModePresenter(this, this, mDevId);
    }

    @Override
    public void onClick(String id) {
        mPresenter.onClick(id);
    }

    @Override
    public void onChecked(String id, boolean isChecked) {
        mPresenter.onChecked(id, isChecked);
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
        mPresenter.onSwitched(id, isChecked);
    }

    @Override
    String getActivityTitle() {
        return getString(R.string.ipc_basic_talkmode);
    }

    @Override
    protected void onDestroy() {
        mPresenter.onDestroy();
        super.onDestroy();
    }
}
