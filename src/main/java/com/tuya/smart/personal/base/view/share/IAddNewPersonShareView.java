package com.tuya.smart.personal.base.view.share;

/** The page that shares devices with an account given by country and phone number. */
public interface IAddNewPersonShareView {
    void setCountry(String name, String code);

    void setMobile(String phone);

    String getMobile();
}
