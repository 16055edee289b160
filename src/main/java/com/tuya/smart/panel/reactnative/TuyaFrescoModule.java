/*
 * Registers a React Native native module that exposes no methods of its own; JavaScript finds it
 * by the name getName returns.
 */
package com.tuya.smart.panel.reactnative;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The panels' native module "TuyaFrescoModule".
 */
public class TuyaFrescoModule extends ReactContextBaseJavaModule {

    public TuyaFrescoModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TuyaFrescoModule";
    }
}
