/*
 * Guides the user to connect the phone to the device's own access point for AP-mode configuration.
 * It keeps the SSID, password and token from the intent, and its button opens the system Wi-Fi
 * settings. While resumed it listens for Wi-Fi network state broadcasts. When one reports a
 * connection and DeviceApNetworkChecker confirms the device AP is joined, it forwards the
 * credentials to the connecting screen in AP mode and finishes.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.utils.ActivityUtils;

import unnamed.ConfigDeviceType;
import unnamed.DeviceApNetworkChecker;

public class LeshengManuallyActivity extends LeShengBaseActivity implements View.OnClickListener {


    private static final String TAG = "LeshengManuallyActivity";
    private String mSsid;
    private String mPassword;
    private String mToken;

    private int configType;
    private TextView mTvConnect;

    @Override
    public void initView() {
        super.initView();
        // Always AP here, and no config_type is read from the intent.
        configType = ConfigDeviceType.AP.getValue();
        mSsid = getIntent().getStringExtra("extra_key_ssid");
        mPassword = getIntent().getStringExtra("extra_key_pwd");
        mToken = getIntent().getStringExtra("extra_key_token");

        mTvConnect = (TextView) findViewById(R.id.tv_connet);
        mTvConnect.setOnClickListener(this);
    }


    @Override
    public void onResume() {
        // Registering in onResume and unregistering in onPause keeps the receiver active only
        // while this screen is in the foreground, so returning from Wi-Fi settings triggers a
        // fresh check.
        super.onResume();
        //监听网络状态
        registerWifiReceiver();

    }

    @Override
    public void onPause() {
        super.onPause();
        //取消监听网络状态
        unRegisterWifiReceiver();
    }

    private void registerWifiReceiver() {
        try {
            // NETWORK_STATE_CHANGED_ACTION is a sticky broadcast, so registering also delivers the
            // current state at once. A phone already on the device AP moves straight on.
            registerReceiver(
                    mBroadcastReceiver,
                    new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void unRegisterWifiReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // registered, for example after a failed registration, and the catch keeps that from
            // escaping onPause.
            unregisterReceiver(mBroadcastReceiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {

                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Both checks must pass, so a network that is available but not yet connected is
                // ignored.
                if (info.isAvailable() && info.isConnected()) {
                    checkSSIDAndGoNext();
                }
            }
        }

    };

    private void checkSSIDAndGoNext() {
        // Being on some Wi-Fi is not enough; nothing happens until the checker reports the
        // device's access point.
        if (DeviceApNetworkChecker.isDeviceApConnected(this)) {
            onClick();
        }
    }

    /**
     * A no-argument overload, separate from the click handler, that carries the credentials
     * forward. Finishing removes this screen from the back stack.
     */
    public void onClick() {
        Intent intent = new Intent(this, LeshengConfigConnectingActivity.class);
        intent.putExtra("config_type", configType);
        intent.putExtra("extra_key_ssid", mSsid);
        intent.putExtra("extra_key_pwd", mPassword);
        intent.putExtra("extra_key_token", mToken);
        ActivityUtils.startActivity(this, intent, 0, false);
        finish();
    }


    /**
     * resolveActivity is checked first so that startActivity, which throws
     * ActivityNotFoundException when no app handles the intent, is only called when a handler
     * exists. If none resolves, nothing opens.
     */
    private void userOtherWifi() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        final PackageManager pm = getPackageManager();
        if (intent.resolveActivity(pm) != null) {
            startActivity(intent);
        } else {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            if (intent.resolveActivity(pm) != null) {
                startActivity(intent);
            }
        }
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_addDevice_connect_wifi_manually;
    }

    @Override
    int getLayoutId() {
        return R.layout.lesheng_manually_layout;
    }

    @Override
    public void onClick(View v) {
        // Only the connect button is wired to this listener, and it sends the user to the system
        // Wi-Fi settings.
        if (v.getId() == R.id.tv_connet) {
            userOtherWifi();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
