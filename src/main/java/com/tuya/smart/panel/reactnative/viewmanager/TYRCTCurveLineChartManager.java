package com.tuya.smart.panel.reactnative.viewmanager;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTCurveLineChart".
 */
public class TYRCTCurveLineChartManager extends SimpleViewManager<View> {

    @Override
    public String getName() {
        return "TYRCTCurveLineChart";
    }

    @Override
    protected View createViewInstance(ThemedReactContext context) {
        return new View(context);
    }
}
