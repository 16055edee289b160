/*
 * Failure screen variant whose retry sends integer event 6 through ConfigEventSender.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Context;
import android.view.View;

import com.tuya.smart.android.device.utils.WiFiUtil;

import unnamed.ConfigEventSender;
import unnamed.DeviceApNetworkChecker;

public class BindDeviceAPFailureFragment extends BindDeviceFailureFragment implements View.OnClickListener {
    private static final String TAG = "BindDeviceAPFailureFragment";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The current SSID is read first, so when DeviceApNetworkChecker reports the device AP as
        // connected, exactly that network is passed to WiFiUtil.removeNetwork.
        String ssid = WiFiUtil.getCurrentSSID(context);
        if (DeviceApNetworkChecker.isDeviceApConnected(context)) {
            WiFiUtil.removeNetwork(context, ssid);
        }
    }

    @Override
    protected void tryConfigDev() {
        ConfigEventSender.sendIntEvent(6);
    }
}
