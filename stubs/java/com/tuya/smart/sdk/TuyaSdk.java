// Stand-in for the vendor SDK's core entry point: application, event bus, location and account region.
package com.tuya.smart.sdk;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.base.event.NetWorkStatusEventModel;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;

import de.greenrobot.event.EventBus;
import standin.Cloud;
import standin.Users;

public final class TuyaSdk {
    private static String latitude;
    private static String longitude;
    private static Application receiverOwner;
    private static BroadcastReceiver networkReceiver;

    private TuyaSdk() {
    }

    /**
     * Starts the SDK: keeps the application, starts a fresh event bus and a clean in-memory cloud, and
     * posts a NetWorkStatusEventModel on the bus whenever connectivity changes.
     */
    public static void init(Application application, String appKey, String appSecret) {
        TuyaSmartSdk.init(application);
        TuyaSmartNetWork.init(application, appKey, appSecret, application.getPackageName());
        Cloud.reset();
        latitude = null;
        longitude = null;
        if (networkReceiver != null) {
            try {
                receiverOwner.unregisterReceiver(networkReceiver);
            } catch (RuntimeException ignored) {
                // already gone with its application
            }
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getEventBus().post(new NetWorkStatusEventModel(NetworkUtil.isNetworkAvailable(context)));
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            application.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            application.registerReceiver(receiver, filter);
        }
        receiverOwner = application;
        networkReceiver = receiver;
    }

    public static Application getApplication() {
        return TuyaSmartSdk.getApplication();
    }

    public static EventBus getEventBus() {
        return TuyaSmartSdk.getEventBus();
    }

    /**
     * True when the account is served outside China: the signed-in user's country code is not 86, or,
     * with nobody signed in, the cloud region is not AY.
     */
    public static boolean isForeginAccount() {
        Users.Account me = Cloud.get().users().current();
        if (me != null) {
            return !"86".equals(me.countryCode);
        }
        return TuyaSmartNetWork.getRegion() != TuyaSmartNetWork.RegionConfig.AY;
    }

    /** Keeps the phone's last known position (sent along with location-dependent requests). */
    public static void setLatAndLong(String lat, String lon) {
        latitude = lat;
        longitude = lon;
    }

    public static String getLatitude() {
        return latitude;
    }

    public static String getLongitude() {
        return longitude;
    }
}
