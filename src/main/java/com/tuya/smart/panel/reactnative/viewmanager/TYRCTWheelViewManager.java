/*
 * Exposes a WheelView to React Native: getName gives the component's JavaScript name, and
 * createViewInstance builds a fresh wheel for each mounted view.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.homepage.widget.WheelView;

/**
 * The panels' native view "TYRCTWheelView".
 */
public class TYRCTWheelViewManager extends SimpleViewManager<WheelView> {

    @Override
    public String getName() {
        return "TYRCTWheelView";
    }

    @Override
    protected WheelView createViewInstance(ThemedReactContext context) {
        return new WheelView(context);
    }
}
