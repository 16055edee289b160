package com.syteno.stencil.component.webview;

import android.content.Context;

import java.util.Locale;

import com.syteno.stencil.component.webview.config.EnvEnum;
import com.syteno.stencil.component.webview.config.TuyaAppParams;

/**
 * Set-up of the app's web pages: the environment and the app facts that every TuyaWebView
 * announces in its user agent.
 */
public class TuyaWebViewSDK {

    private static EnvEnum envMode = EnvEnum.ONLINE;
    private static Context context;
    private static String appName;
    private static TuyaAppParams appParams;

    public static void setEnvMode(EnvEnum mode) {
        envMode = mode;
    }

    public static void init(Context ctx, String name, int flags, TuyaAppParams params) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        appName = name;
        appParams = params;
    }

    /** The text added to the user agent of the app's web views. */
    public static String getUserAgentSuffix() {
        if (appParams == null) {
            return "";
        }
        return " " + appName + "/" + appParams.appVersion
                + " (ttid=" + appParams.ttid + "; appKey=" + appParams.appKey + "; env=" + envMode.name().toLowerCase(Locale.ROOT) + ")";
    }
}
