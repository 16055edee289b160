package com.syteno.stencil.utils;

import android.content.Context;
import android.util.Log;

import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.app.GlobalConfig;

import java.util.Map;

/**
 * The app's usage-event and push-channel helper: events are written to the log; the push channel
 * registers this phone with the cloud for push messages.
 */
public class UmengHelper {

    private static final String TAG = "UmengHelper";
    private static final String PUSH_TYPE = "umeng";

    private static boolean pushRegistered;

    public static void event(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void event(Context context, String eventId, Map<String, String> attributes) {
        Log.d(TAG, "event " + eventId + " " + attributes);
    }

    /** Reports an error that the app caught. */
    public static void error(Context context, Throwable error) {
        Log.e(TAG, "error", error);
    }

    /** Registers this phone for push messages of the logged-in user, once per login. */
    public static void initPush() {
        if (pushRegistered) {
            return;
        }
        String deviceId = PhoneUtil.getDeviceID(GlobalConfig.getContext());
        TuyaHomeSdk.getPushInstance().registerDevice(deviceId, PUSH_TYPE, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                Log.d(TAG, "push register failed " + code);
            }

            @Override
            public void onSuccess() {
                pushRegistered = true;
            }
        });
    }

    /** Forgets the registration of the user who logs out, so the next login registers again. */
    public static void unRegister() {
        pushRegistered = false;
        Log.d(TAG, "push unregistered");
    }
}
