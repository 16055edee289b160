package com.tuya.smart.scene.base.view;

import com.syteno.stencil.bean.PlaceFacadeBean;
import com.tuya.smart.android.mvp.view.IView;

import java.util.List;

/**
 * The cities to pick for a weather condition.
 */
public interface IPlaceChooseView extends IView {

    void updatePlaceList(List<PlaceFacadeBean> placeList);

    void setLocationCityName(PlaceFacadeBean bean);

    void showToast(String msg);

    void finishActivity();
}
