/*
 * Backs the JS view "TYRCTMapPolyline" with an empty Android View that takes no props.
 * AMapPolylineManager registers the same JS name.
 */
package com.tuya.smart.panel.reactnative.manager.googlemap;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTMapPolyline".
 */
public class GoogleMapPolylineManager extends SimpleViewManager<View> {

    /**
     * The context is accepted and ignored, and the superclass's no-argument constructor runs
     * implicitly, as in the other map managers.
     */
    public GoogleMapPolylineManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "TYRCTMapPolyline";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
