package com.tuya.smart.camera.factory.base.presenter;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/**
 * A camera screen's presenter: it names the camera it shows.
 */
public abstract class CameraBasePresenter extends BasePresenter {

    public CameraBasePresenter(Context context) {
        super(context);
    }

    public abstract String getDevId();

    public abstract String getDeviceName();

    public abstract String getProductId();
}
