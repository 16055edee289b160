/*
 * React Native delegate for a camera panel that creates a CameraPanelReactNativeHost bound to one
 * device id and forwards activity pause, resume and destroy to it. The host is built lazily on the
 * first getReactNativeHost call, using the application rather than the activity. Lifecycle calls
 * made before that skip the host and reach only the base class.
 */
package com.tuya.smart.camera.reactnative.delegate;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.facebook.react.ReactNativeHost;
import com.tuya.smart.camera.reactnative.nativehost.CameraPanelReactNativeHost;

import unnamed.AppContext;
import unnamed.ReactNativeDelegate;

public class CameraBundlePanelDelegate extends ReactNativeDelegate {

    private String mDeviceId;
    private CameraPanelReactNativeHost mNativeHost;

    public CameraBundlePanelDelegate(Activity activity, @Nullable String mainComponentName, String deviceId) {
        super(activity, mainComponentName);
        mDeviceId = deviceId;
    }

    @Override
    protected ReactNativeHost getReactNativeHost() {
        if (mNativeHost == null) {
            mNativeHost = new CameraPanelReactNativeHost(AppContext.getApplication(), mDeviceId);
        }
        return mNativeHost;
    }

    @Override
    public void onPause() {
        // The host is notified before the base delegate handles the same event.
        if (mNativeHost != null) {
            mNativeHost.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (mNativeHost != null) {
            mNativeHost.onResume();
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mNativeHost != null) {
            mNativeHost.onDestroy();
        }
        super.onDestroy();
    }
}
