package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** A page where the user enters the account a code is sent to (AccountInputPresenter). */
public interface IAccountInputView {

    void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean isDefault);

    void gotoVertifyCodeActivity();

    void modelResult(int what, Result result);
}
