package com.tuya.smart.jsbridge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syteno.stencil.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.component.webview.webview.TuyaWebView;

import wendu.dsbridge.CompletionHandler;

/**
 * A page of web content under the title bar, whose script reaches the app through DSBridge objects.
 * The address is the extra "Uri"; loadWebUrl() loads it, which the page does at its start unless a
 * subclass loads it later (e.g. once a sign-in cookie is set).
 */
public abstract class BaseBrowserActivity extends BaseActivity implements IHyBridBrowserView {

    protected TuyaWebView mTuyaWebview;
    protected String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsbridge_activity_browser);
        mUrl = getIntent().getStringExtra(BrowserActivity.EXTRA_URI);
        mTuyaWebview = (TuyaWebView) findViewById(R.id.jsbridge_webview);
        if (!isShowTitle()) {
            setViewGone(findViewById(R.id.toolbar_top_view));
        }
        loadWebUrl();
    }

    /** Shows the back arrow, which does what {@code listener} says. */
    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        setDisplayHomeAsUpEnabled(R.drawable.stencil_ic_back, listener);
    }

    /** Whether the title bar shows. */
    protected abstract boolean isShowTitle();

    public void loadWebUrl() {
        if (!TextUtils.isEmpty(mUrl)) {
            mTuyaWebview.loadUrl(mUrl);
        }
    }

    @Override
    public void onBackPressed() {
        if (mTuyaWebview.canGoBack()) {
            mTuyaWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void startFinish() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }

    @Override
    public void apiRequest(Object data, CompletionHandler<String> handler) {
        BrowserActivity.requestApi(data, handler);
    }

    @Override
    protected void onDestroy() {
        mTuyaWebview.destroy();
        super.onDestroy();
    }
}
