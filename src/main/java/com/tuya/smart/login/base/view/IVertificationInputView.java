package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** The page where the user enters the code sent to an account (VerificationCodeInputPresenter). */
public interface IVertificationInputView {

    String getUserName();

    String getCountryCode();

    String getValidateCode();

    void setCountdown(int seconds);

    void enableGetValidateCode();

    void disableGetValidateCode();

    void checkValidateCode();

    void modelResult(int what, Result result);
}
