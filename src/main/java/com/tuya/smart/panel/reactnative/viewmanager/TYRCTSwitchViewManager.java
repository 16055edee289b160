/*
 * Exposes a SwitchButton to React Native: getName gives the name the JavaScript side uses for the
 * component, and createViewInstance builds a new button for each mounted view.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.uispecs.component.SwitchButton;

/**
 * The panels' native view "TYRCTSwitchView".
 */
public class TYRCTSwitchViewManager extends SimpleViewManager<SwitchButton> {

    @Override
    public String getName() {
        return "TYRCTSwitchView";
    }

    @Override
    protected SwitchButton createViewInstance(ThemedReactContext context) {
        return new SwitchButton(context);
    }
}
