/*
 * Opens the in-app browser screen and sets up the web view SDK with device and app identifiers.
 * startBrower launches BrowserActivity with the caller's extras. initWebView selects the online
 * environment, fills a TuyaAppParams from GlobalConfig, PhoneUtil and TuyaSmartNetWork, and hands
 * it to TuyaWebViewSDK.init.
 */
package com.syteno.stencil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.base.activity.BrowserActivity;
import com.syteno.stencil.component.webview.TuyaWebViewSDK;
import com.syteno.stencil.component.webview.config.EnvEnum;
import com.syteno.stencil.component.webview.config.TuyaAppParams;

import unnamed.AppContext;

public class BrowserUtils {
    private BrowserUtils() {

    }

    public static void startBrower(Context context, Bundle bundle) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtras(bundle);
        // Outside an Activity there is no task to join, and the platform rejects the start unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void initWebView() {
        // The environment mode is chosen before init, so the SDK starts against the online
        // setting.
        TuyaWebViewSDK.setEnvMode(EnvEnum.ONLINE);
        TuyaAppParams appParams = new TuyaAppParams();
        appParams.imei = PhoneUtil.getImei(GlobalConfig.getApplication());
        appParams.imsi = PhoneUtil.getImsi(GlobalConfig.getApplication());
        appParams.deviceId = PhoneUtil.getDeviceID(AppContext.getContext());
        appParams.ttid = GlobalConfig.getFlavor();
        appParams.appKey = TuyaSmartNetWork.mAppId;
        appParams.appTag = "";
        appParams.appVersion = GlobalConfig.getVersionName();
        // Init runs last, after every field of appParams has been filled in.
        TuyaWebViewSDK.init(AppContext.getContext(), "tuya", 0, appParams);
    }
}
