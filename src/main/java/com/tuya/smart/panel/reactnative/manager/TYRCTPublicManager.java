package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The panels' native module "TYRCTPublicManager".
 */
public class TYRCTPublicManager extends ReactContextBaseJavaModule {

    public TYRCTPublicManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTPublicManager";
    }
}
