/*
 * Shows a web page under a help title, loading the URL from the "Uri" extra, or about:blank when
 * that extra is null or empty. The presenter is built with this activity as its view, so it can
 * reach the web view through getWebView, and it is released in onDestroy. Whether login is needed
 * is read from the "Login" extra, which defaults to false.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.component.webview.webview.TuyaWebView;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IConfigDeviceWebViewView;

import unnamed.ConfigDeviceWebViewPresenter;

/** A pairing help page ("Uri"); its script may switch the pairing mode (TYSmartConfig plugin). */
public class ConfigDeviceWebViewActivity extends BaseActivity implements IConfigDeviceWebViewView {

    private TuyaWebView mWebView;
    private ConfigDeviceWebViewPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_webview);
        initToolbar();
        setTitle(R.string.ty_ez_help);
        setDisplayHomeAsUpEnabled();
        mWebView = (TuyaWebView) findViewById(R.id.config_webview);
        // Built after mWebView is assigned, so getWebView already returns the view when the
        // presenter asks for it.
        mPresenter = new ConfigDeviceWebViewPresenter(this, this);
        String url = getIntent().getStringExtra("Uri");
        // The fallback still loads a defined blank page when the launcher gives no URL.
        mWebView.loadUrl(TextUtils.isEmpty(url) ? "about:blank" : url);
    }

    @Override
    public TuyaWebView getWebView() {
        return mWebView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public boolean needLogin() {
        return getIntent().getBooleanExtra("Login", false);
    }

    @Override
    protected String getPageName() {
        return "ConfigDeviceWebViewActivity";
    }
}
