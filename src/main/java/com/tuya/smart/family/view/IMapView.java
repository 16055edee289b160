package com.tuya.smart.family.view;

/** A page that saves a family's location. */
public interface IMapView {

    void saveAddressSuc();

    void saveAddressFail(String error, String errorCode);
}
