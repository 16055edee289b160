package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** The login page as LoginPresenter drives it. */
public interface ILoginView {

    void setCountry(String countryName, String countryCode, String flagUrl, boolean isDefault);

    void modelResult(int what, Result result);

    /** Shows the third-party sign-in buttons that fit the country. */
    void initCountryForSocialLogin(String countryCode);
}
