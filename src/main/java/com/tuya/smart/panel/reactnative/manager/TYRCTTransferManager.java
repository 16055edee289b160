/*
 * Registers a React Native module under the JS name "TYRCTTransferManager". It keeps no state and
 * declares no methods for JS to call.
 */
package com.tuya.smart.panel.reactnative.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The panels' native module "TYRCTTransferManager".
 */
public class TYRCTTransferManager extends ReactContextBaseJavaModule {

    public TYRCTTransferManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTTransferManager";
    }
}
