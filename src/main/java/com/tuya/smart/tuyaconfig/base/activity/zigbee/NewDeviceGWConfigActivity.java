/*
 * Gateway pairing screen built on the shared device-config base, with a GatewayConfigPresenter2
 * and a fixed Zigbee gateway title. A tap on the status_light_option view moves on to
 * ScanZigbeeGatewayActivity. Unlike the other gateway screens here, finishActivity closes the
 * activity.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.DeviceConfigPresenter;
import unnamed.GatewayConfigPresenter2;

public class NewDeviceGWConfigActivity extends BaseDeviceConfigActivity {

    TextView mTvNext;

    @Override
    protected void initToolbar() {
        // Runs the base toolbar setup first, then sets this screen's title on it.
        super.initToolbar();
        setTitle(R.string.ty_zigbee_gateway_connect);
    }

    @Override
    public DeviceConfigPresenter getPresenter(Context context, IDeviceConfigView deviceConfigView) {
        mPresenter = new GatewayConfigPresenter2(context, deviceConfigView);
        return mPresenter;
    }

    @Override
    public void initMenu() {
    }

    @Override
    public void finishActivity() {
        finish();
    }

    public void changeToOtherMode() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void goToOtherModeByCamera() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView needs the layout set up by super.onCreate; before that, findViewById would find
        // no status_light_option view.
        initView();
    }

    private void initView() {
        mTvNext = (TextView) findViewById(R.id.status_light_option);
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoScanActivity(NewDeviceGWConfigActivity.this);
            }
        });
    }

    /**
     * Static and typed to take a Context, but the context is cast to Activity, so callers must
     * pass an Activity.
     */
    public static void gotoScanActivity(Context context) {
        Intent intent = new Intent(context, ScanZigbeeGatewayActivity.class);
        ActivityUtils.startActivity((Activity) context, intent, 0, false);
    }
}
