/*
 * Backs the JS view "TYRCTMapPolygon" with an empty Android View that takes no props.
 * GoogleMapPolygonManager registers the same JS name.
 */
package com.tuya.smart.panel.reactnative.manager.amap;

import android.view.View;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTMapPolygon".
 */
public class AMapPolygonManager extends SimpleViewManager<View> {

    /**
     * The context is accepted and ignored, and the superclass's no-argument constructor runs
     * implicitly.
     */
    public AMapPolygonManager(ReactApplicationContext reactContext) {
    }

    @Override
    public String getName() {
        return "TYRCTMapPolygon";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
