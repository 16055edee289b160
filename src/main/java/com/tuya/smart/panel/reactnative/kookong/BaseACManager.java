/*
 * A React Native native module with no methods of its own; the string from getName is the name
 * JavaScript looks it up by.
 */
package com.tuya.smart.panel.reactnative.kookong;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The panels' native module "BaseACManager".
 */
public class BaseACManager extends ReactContextBaseJavaModule {

    public BaseACManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "BaseACManager";
    }
}
