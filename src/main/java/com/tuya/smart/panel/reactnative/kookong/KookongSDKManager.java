/*
 * Registers a native module for React Native that declares no methods; JavaScript reaches it under
 * the name that getName returns.
 */
package com.tuya.smart.panel.reactnative.kookong;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The panels' native module "KookongSDKManager".
 */
public class KookongSDKManager extends ReactContextBaseJavaModule {

    public KookongSDKManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "KookongSDKManager";
    }
}
