package com.tuya.smart.login.base.api;

import com.syteno.stencil.bean.CountryBean;

import java.util.ArrayList;

/** The outcome of loading the country list. */
public interface IGetCountryListCallback {

    void onSuccess(ArrayList<CountryBean> countries);

    void onError(String errorCode, String errorMsg);
}
