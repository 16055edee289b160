/*
 * Gateway pairing screen that plugs a GatewayConfigPresenter2 into the shared device-config base,
 * with an empty menu and no camera-mode switch.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.tuyaconfig.base.activity.BaseDeviceConfigActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceConfigView;

import unnamed.DeviceConfigPresenter;
import unnamed.GatewayConfigPresenter2;

public class DeviceGWConfigActivity extends BaseDeviceConfigActivity {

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
        // Clears fragments but does not finish; changeToOtherMode is what closes it, reporting
        // RESULT_CANCELED to the caller.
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
