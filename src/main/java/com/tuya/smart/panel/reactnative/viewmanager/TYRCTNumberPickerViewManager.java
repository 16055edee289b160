/*
 * Backs the JS view "TYRCTNumberPickerView" with the UI library's NumberPicker at its default
 * settings. No props or events are mapped, so JS can neither set nor read its value.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tuya.smart.uispecs.component.NumberPicker;

/**
 * The panels' native view "TYRCTNumberPickerView".
 */
public class TYRCTNumberPickerViewManager extends SimpleViewManager<NumberPicker> {

    @Override
    public String getName() {
        return "TYRCTNumberPickerView";
    }

    @Override
    protected NumberPicker createViewInstance(ThemedReactContext context) {
        return new NumberPicker(context);
    }
}
