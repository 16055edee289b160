package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** A page that logs in or binds a phone number with an SMS code (PhoneLoginPresenter). */
public interface ILoginWithPhoneView {

    void setCountry(String countryName, String countryCode, boolean isDefault);

    String getPhone();

    String getValidateCode();

    void setCountdown(int seconds);

    void enableGetValidateCode();

    void disableGetValidateCode();

    void checkValidateCode();

    void showLoading(int strRes);

    void showLoading();

    void hideLoading();

    void showToast(String toast);

    void showToast(int toastRes);

    void finishActivity();

    void modelResult(int what, Result result);
}
