/*
 * Camera presenter built from a context and device id, and its onDestroy only defers to the base
 * class teardown.
 */
package com.tuya.smart.camera.reactnative.presenter;

import android.content.Context;

import unnamed.BaseCameraPresenter;

public class TYRCTCameraPresnter extends BaseCameraPresenter {

    public TYRCTCameraPresnter(Context context, String id) {
        super(context, id);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }
}
