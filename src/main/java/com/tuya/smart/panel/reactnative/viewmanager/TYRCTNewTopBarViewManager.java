/*
 * Backs the JS view "TYRCTNewTopBarView" with an empty Android View that takes no props. It takes
 * up layout space but draws nothing.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTNewTopBarView".
 */
public class TYRCTNewTopBarViewManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "TYRCTNewTopBarView";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
