/*
 * Backs the JS view "TYRCTSeekBar" with a stock Android SeekBar at its defaults. No props or
 * events are mapped, so JS cannot set or read its progress.
 */
package com.tuya.smart.panel.reactnative.viewmanager;

import android.widget.SeekBar;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * The panels' native view "TYRCTSeekBar".
 */
public class TYRCTSeekBarManager extends SimpleViewManager<SeekBar> {

    @Override
    public String getName() {
        return "TYRCTSeekBar";
    }

    @Override
    protected SeekBar createViewInstance(ThemedReactContext context) {
        return new SeekBar(context);
    }
}
