/*
 * React Native host that registers the standard main package plus a camera package built for one
 * device id, and relays pause, resume and destroy to that package.
 */
package com.tuya.smart.camera.reactnative.nativehost;

import android.app.Application;

import com.facebook.react.ReactPackage;
import com.facebook.react.shell.MainReactPackage;
import com.tuya.smart.camera.reactnative.camera.panel.TYRCTCameraReactPackage;

import java.util.Arrays;
import java.util.List;

import unnamed.BaseReactNativeHost;

public class CameraPanelReactNativeHost extends BaseReactNativeHost {

    private String mDeviceId;
    private TYRCTCameraReactPackage mTYRCTPanelReactPackage;

    public CameraPanelReactNativeHost(Application context, String deviceId) {
        super(context);
        mDeviceId = deviceId;
    }


    @Override
    protected List<ReactPackage> getPackages() {
        // A new package is created on every getPackages call, and the field keeps only the newest
        // one, so lifecycle calls reach that one.
        mTYRCTPanelReactPackage = new TYRCTCameraReactPackage(mDeviceId);
        return Arrays.
                <ReactPackage>
                asList(new MainReactPackage(),
                        mTYRCTPanelReactPackage
                );
    }

    public void onPause() {
        // Before getPackages has run the field is null, so these lifecycle calls do nothing.
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onPause();
        }
    }

    public void onResume() {
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onResume();
        }
    }

    public void onDestroy() {
        if (mTYRCTPanelReactPackage != null) {
            mTYRCTPanelReactPackage.onDestroy();
        }
    }
}
