/*
 * Handles the Wi-Fi password step and delegates its logic to a WifiPasswordPresenter, passing this
 * activity as both context and view. The presenter checks location permission once in initView and
 * refreshes Wi-Fi info on every resume. It calls back into showNoWifi and show5gTip, each of which
 * asks it to show a connect dialog. The SSID and password accessors are empty here and return
 * null. The page registers on the SDK event bus and finishes on a page-close event.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.net.wifi.WifiManager;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IECView;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

import unnamed.WifiPasswordPresenter;

public class LeshengWiFiPasswordActivity extends LeShengBaseActivity implements IECView, PageCloseEvent{

    private static final String TAG = "LeshengWiFiPasswordActivity";

    private WifiPasswordPresenter mLeshengConfigWiFiPasswordPresenter;

    @Override
    public void initView() {
        super.initView();
        // The presenter must be created here, because onResume calls refreshWifiInfo on it.
        mLeshengConfigWiFiPasswordPresenter = new WifiPasswordPresenter(this, this);
        mLeshengConfigWiFiPasswordPresenter.checkLocationPermission();
        TuyaSmartSdk.getEventBus().register(this);

    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_addDevice_wifi_password;
    }

    @Override
    int getLayoutId() {
        return R.layout.lesheng_wifi_password_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLeshengConfigWiFiPasswordPresenter.refreshWifiInfo();
    }

    @Override
    public void setWifiSSID(String wifiSSID) {

    }

    @Override
    public void setWifiPass(String wifiPass) {

    }

    @Override
    public String getWifiPass() {
        return null;
    }

    public String getWifiSsId() {
        return null;
    }

    @Override
    public void showNoWifi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The dialog appears only when the Wi-Fi radio is off. If Wi-Fi is enabled, or no
        // WifiManager is returned, nothing is shown.
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            mLeshengConfigWiFiPasswordPresenter.showConnectDialog(getString(R.string.ty_ez_current_no_wifi));
        }
    }

    @Override
    public void show5gTip() {
        mLeshengConfigWiFiPasswordPresenter.showConnectDialog(getString(R.string.device_does_not_support_5g_wifi));
    }

    @Override
    public void hide5gTip() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView has created the presenter.
        if (mLeshengConfigWiFiPasswordPresenter != null) {
            mLeshengConfigWiFiPasswordPresenter.onDestroy();
        }
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


}
