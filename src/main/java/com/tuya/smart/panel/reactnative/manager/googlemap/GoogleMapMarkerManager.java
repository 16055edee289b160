/*
 * Backs the JS view "TYRCTMapMarker" with an empty Android View that takes no props.
 * AMapMarkerManager registers the same JS name.
 */
package com.tuya.smart.panel.reactnative.manager.googlemap;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTMapMarker".
 */
public class GoogleMapMarkerManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "TYRCTMapMarker";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
