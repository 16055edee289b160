/*
 * Opens a browser page that shows the layout's background drawable and a toolbar with a blue back
 * icon. A LogoffBridge bound to this page is added to the web view, with a null namespace, so the
 * loaded page's scripts can call it.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;

import com.tuya.smart.personal.R;
import com.syteno.stencil.base.activity.BrowserActivity;

import unnamed.LogoffBridge;

public class TerminateHybridBrowserActivity extends BrowserActivity {

    private static final String TAG = "TerminateHybridBrowserActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.browser_layout).setBackgroundResource(R.drawable.background);
        initToolbar();
        initMenu();
        // Registered after the base onCreate, because the web view must already exist at this
        // point.
        mWebView.addJavascriptObject(new LogoffBridge(this), null);
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled(R.drawable.ic_back_blue,null);
    }
    @Override
    protected String getPageName() {
        return "TerminateHybridBrowserActivity";
    }
}
