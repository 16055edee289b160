package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;

/**
 * The place picked on the Google map for a weather condition.
 */
public interface IPlaceLocationView extends IView {

    void updateCityName(String cityName, int colorID);
}
