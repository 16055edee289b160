/*
 * Backs the JS view "TYRCTMapCircle" with an empty Android View that takes no props.
 * AMapCircleManager registers the same JS name.
 */
package com.tuya.smart.panel.reactnative.manager.googlemap;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTMapCircle".
 */
public class GoogleMapCircleManager extends SimpleViewManager<View> {

    /**
     * The context is accepted and ignored, and the superclass's no-argument constructor runs
     * implicitly.
     */
    public GoogleMapCircleManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "TYRCTMapCircle";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
