/*
 * Registers a React Native native module under a fixed name that JavaScript uses to look it up. It
 * declares no @ReactMethod members.
 */
package com.tuya.smart.panel.reactnative.viewshot;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The panels' native module "TYRCTViewShotModule".
 */
public class TYRCTViewShotModule extends ReactContextBaseJavaModule {

    public TYRCTViewShotModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTViewShotModule";
    }
}
