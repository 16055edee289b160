package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** A page that registers an account or checks a code for it (RegisterPresenter). */
public interface IRegisterView {

    void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean isDefault);

    String getUserName();

    String getCountryCode();

    String getPassword();

    String getValidateCode();

    /** The service agreement (type 2) or privacy policy (type 1) address, or the reason it is missing. */
    void onServiceResult(boolean success, String errorMsg, String url, int type);

    void modelResult(int what, Result result);

    void gotoChangePWD();
}
