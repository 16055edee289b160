/*
 * Backs the JS view "TYRCTHueCircleView" with an empty Android View that takes no props. It takes
 * up layout space but draws nothing.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTHueCircleView".
 */
public class TYRCTHueCircleViewManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "TYRCTHueCircleView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
