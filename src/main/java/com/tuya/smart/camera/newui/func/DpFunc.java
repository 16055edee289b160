package com.tuya.smart.camera.newui.func;

import android.content.Context;

import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;

/**
 * A settings entry bound to one of the camera's data points: it reads and writes it through the camera.
 */
public abstract class DpFunc implements ICameraFunc {

    protected ITuyaSmartCamera mISyteNoCamera;

    public DpFunc(ITuyaSmartCamera camera) {
        mISyteNoCamera = camera;
    }

    abstract Object getCurrentValue();

    abstract String getDescribe(Context context);
}
