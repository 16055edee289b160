/*
 * Exposes a blank Android View to React Native under a fixed component name. No props are mapped
 * here, so each mounted instance is an empty native view that only takes part in layout.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTTopBarView".
 */
public class TYRCTTopBarViewManager extends SimpleViewManager<View> {

    public TYRCTTopBarViewManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "TYRCTTopBarView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
