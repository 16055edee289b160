package com.tuya.smart.bluemesh.manager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/** The mesh module's native module "TYRCTMeshPanelManager" of the React Native panels. */
public class TYRCTMeshPanelManager extends ReactContextBaseJavaModule {

    public TYRCTMeshPanelManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTMeshPanelManager";
    }
}
