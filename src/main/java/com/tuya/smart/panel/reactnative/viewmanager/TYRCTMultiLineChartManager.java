package com.tuya.smart.panel.reactnative.viewmanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTMultiLineChart".
 */
public class TYRCTMultiLineChartManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "TYRCTMultiLineChart";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
