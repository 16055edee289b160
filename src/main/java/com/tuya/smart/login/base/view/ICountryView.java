/*
 * Implemented by the country list page, which shows the given countries and closes on request.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.CountryData;

import java.util.List;

/** The country list page (CountryListPresenter). */
public interface ICountryView {

    void updateView(List<CountryData> countries);

    void finishActivity();
}
