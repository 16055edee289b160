package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.ConfigDeviceType;

/**
 * Shown after a failed configuration, with two retry buttons that both open the robot reset
 * screen. The top button retries with the same config type, and the bottom one switches between EZ
 * and AP; their labels are chosen to match. It registers on the event bus in initView and
 * unregisters in onDestroy, so a PageCloseEventModel finishes it.
 */
public class LeshengConfigErrorActivity extends LeShengBaseActivity implements View.OnClickListener, PageCloseEvent {


    private static final String TAG = "LeshengConfigErrorActivity";
    private int mConfigType;

    @Override
    public void initView() {
        super.initView();
        TextView leshengErrorAgainTopBn = (TextView) findViewById(R.id.lesheng_tv_error_top_again);
        TextView leshengErrorAgainBottomBn = (TextView) findViewById(R.id.lesheng_tv_error_bottom_again);
        leshengErrorAgainTopBn.setOnClickListener(this);
        leshengErrorAgainBottomBn.setOnClickListener(this);

        // A missing extra defaults to EZ, the same default the connecting screen uses.
        mConfigType = getIntent().getIntExtra("config_type", ConfigDeviceType.EZ.getValue());
        // Example: EZ gives a top label of try again and a bottom label of connect Wi-Fi manually.
        // Any other type gives try manually again on top and connect Wi-Fi automatically below.
        int topString = mConfigType == ConfigDeviceType.EZ.getValue() ? R.string.error_add_robot_try_again_button : R.string.error_add_robot_try_manually_again_button;
        int bottomString = mConfigType == ConfigDeviceType.EZ.getValue() ? R.string.error_add_robot_connect_wifi_manually_button : R.string.error_add_robot_connect_wifi_automatically_button;
        leshengErrorAgainTopBn.setText(topString);
        leshengErrorAgainBottomBn.setText(bottomString);

        TuyaSmartSdk.getEventBus().register(this);
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_addDevice_connect_Failure;
    }

    @Override
    int getLayoutId() {
        return R.layout.lesheng_config_error_layout;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        Intent intent = new Intent(this, LeshengResetRobotActivity.class);
        if (R.id.lesheng_tv_error_top_again == i) {
            // The top button keeps the mode that just failed.
            intent.putExtra("config_type", mConfigType);
        } else if (R.id.lesheng_tv_error_bottom_again == i) {
            // EZ maps to AP, and every other value maps to EZ.
            intent.putExtra("config_type", mConfigType == ConfigDeviceType.EZ.getValue() ?
                    ConfigDeviceType.AP.getValue() : ConfigDeviceType.EZ.getValue());
        }
        ActivityUtils.startActivity(this, intent, 0, false);

    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
