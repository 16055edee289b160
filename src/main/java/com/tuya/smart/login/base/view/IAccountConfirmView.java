package com.tuya.smart.login.base.view;

import android.text.Spanned;

import com.tuya.smart.android.mvp.bean.Result;

/** A page that confirms an account with a code and sets its new password (AccountConfirmPresenter). */
public interface IAccountConfirmView {

    void checkValidateCode();

    void enableGetValidateCode();

    void disableGetValidateCode();

    void setCountdown(int seconds);

    void setValidateTip(Spanned validateTip);

    void modelResult(int what, Result result);

    /** 0 or 1: forgotten password, 2: change of the signed-in user's password. */
    int getMode();

    String getValidateCode();

    /** 0: e-mail account, 1: phone account. */
    int getPlatform();

    String getPassword();
}
