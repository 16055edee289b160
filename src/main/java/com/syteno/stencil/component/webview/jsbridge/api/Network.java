/*
 * Handles the single action getNetworkType by asking ConnectivityManager for the active network
 * and returning its kind in the networkType field of a success result; any other action returns
 * false.
 */
package com.syteno.stencil.component.webview.jsbridge.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syteno.stencil.component.webview.jsbridge.ApiPlugin;
import com.syteno.stencil.component.webview.jsbridge.CallBackContext;
import com.syteno.stencil.component.webview.jsbridge.Result;

/**
 * The network plugin: tells a page how the phone is connected.
 */
public class Network extends ApiPlugin {

    @Override
    public boolean execute(String action, String jsonArgs, CallBackContext callbackContext) {
        if ("getNetworkType".equals(action)) {
            getNetworkType(jsonArgs, callbackContext);
            return true;
        }
        return false;
    }

    /** Answers "wifi", "mobile" or "none". */
    public void getNetworkType(String params, CallBackContext callbackContext) {
        String type = "none";
        // mContext is set only by initialize, so a plugin used before it, or one without a
        // connectivity service, falls through to none instead of throwing.
        ConnectivityManager manager = mContext == null ? null
                : (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info != null && info.isConnected()) {
            // Any connected type other than Wi-Fi, including Ethernet or VPN, is reported as
            // mobile.
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        }
        Result result = new Result();
        result.addData("networkType", type);
        callbackContext.success(result);
    }
}
