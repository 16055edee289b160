// Stand-in for the vendor SDK's network settings: app identity, cloud region and the shared OkHttp client.
package com.tuya.smart.android.network;

import android.content.Context;

import okhttp3.OkHttpClient;
import standin.StorageInterceptor;

public class TuyaSmartNetWork {

    /** Cloud regions: AY serves China, AZ the rest of the world. */
    public enum RegionConfig {
        AY, AZ
    }

    public static Context mAppContext;
    public static String mAppId;
    public static String mAppSecret;
    public static String mSdkVersion = "standin-1.0";
    private static String ttid;
    private static volatile RegionConfig region = RegionConfig.AZ;
    private static OkHttpClient okHttpClient;

    /** Called by the SDK's init. */
    public static void init(Context context, String appId, String appSecret, String channel) {
        mAppContext = context;
        mAppId = appId;
        mAppSecret = appSecret;
        ttid = channel;
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    /** The app's distribution channel id. */
    public static String getTtid() {
        return ttid;
    }

    public static RegionConfig getRegion() {
        return region;
    }

    public static void setRegion(RegionConfig newRegion) {
        region = newRegion;
    }

    /** The shared client; calls to the cloud's file storage are answered in memory. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder().addInterceptor(new StorageInterceptor()).build();
        }
        return okHttpClient;
    }
}
