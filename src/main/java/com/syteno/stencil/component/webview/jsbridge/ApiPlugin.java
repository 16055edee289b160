package com.syteno.stencil.component.webview.jsbridge;

import android.content.Context;

import com.syteno.stencil.component.webview.webview.TuyaWebView;

/**
 * A set of native actions that a page's JavaScript may call by the plugin's registered name.
 */
public abstract class ApiPlugin {

    protected Context mContext;

    /** Called once, when the page first calls the plugin; params are those it was registered with. */
    public void initialize(Context context, TuyaWebView webView, Object[] params) {
        this.mContext = context;
    }

    /** Runs an action; returns false when the plugin has no such action. */
    public boolean execute(String action, String jsonArgs, CallBackContext callbackContext) {
        return false;
    }
}
