/*
 * Pairing screen for a gateway sub-device. It supplies a GatewayChildConfigPresenter to the shared
 * device-config base and hands it the gateway id from the "devid" extra, which AddChildDevActivity
 * puts in.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.DeviceConfigPresenter;
import unnamed.GatewayChildConfigPresenter;

public class DeviceGWChildConfigActivity extends BaseDeviceConfigActivity {

    private final String TAG = "DeviceGWChildConfigActivity";

    /**
     * Typed reference to the presenter built in getPresenter, kept so setDeviceId can be called on
     * it.
     */
    private GatewayChildConfigPresenter mPresenter;

    private View mRlMessageTip;
    private View mBackgroundView;
    private String mDevId;
    private TextView mCancelTv;

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView deviceConfigView) {
        mPresenter = new GatewayChildConfigPresenter(this, deviceConfigView);
        return mPresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();

        mDevId = getIntent().getStringExtra("devid");

        // mPresenter is assigned only in getPresenter, so this relies on super.onCreate having
        // already called it. A missing "devid" extra passes null.
        mPresenter.setDeviceId(mDevId);
    }

    private void initView() {
        mBackgroundView = findViewById(R.id.rl_bg);

        mRlMessageTip = findViewById(R.id.rl_message_tip);

    }

    @Override
    public void initMenu() {
    }

    @Override
    public void finishActivity() {
        // Only clears fragments; the activity itself stays open until changeToOtherMode or another
        // path finishes it.
        clearFragments();
    }

    public void changeToOtherMode() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void goToOtherModeByCamera() {
    }
}
