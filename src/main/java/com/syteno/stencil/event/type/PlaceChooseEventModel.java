package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.PlaceFacadeBean;

/**
 * Posted when the user chose a place for a weather condition.
 */
public class PlaceChooseEventModel {

    private PlaceFacadeBean bean;

    public PlaceChooseEventModel(PlaceFacadeBean bean) {
        this.bean = bean;
    }

    public PlaceFacadeBean getBean() {
        return bean;
    }
}
