package com.syteno.stencil.app;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

/**
 * The app's identity and cloud environment, read from the build settings once the Application
 * has filled GlobalConfig.
 */
public class Wgine {

    private static final String KEY_ENV = "wgine_env";

    public static Context appContext = GlobalConfig.getApplication();
    public static String appVersion = GlobalConfig.getVersionName();
    public static String appTtid = GlobalConfig.getFlavor();
    public static String appId = TuyaSmartNetWork.mAppId;

    public static ApiConfig.EnvConfig getEnv() {
        String env = PreferencesGlobalUtil.getString(KEY_ENV);
        if (!TextUtils.isEmpty(env)) {
            try {
                return ApiConfig.EnvConfig.valueOf(env);
            } catch (IllegalArgumentException ignore) {
            }
        }
        return ApiConfig.EnvConfig.ONLINE;
    }

    /** Points the network layer at the servers of a region (a TuyaSmartNetWork.RegionConfig name). */
    public static void switchServer(String region) {
        TuyaSmartNetWork.setRegion(TuyaSmartNetWork.RegionConfig.valueOf(region));
    }
}
