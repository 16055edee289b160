package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

/** The page that sets the password of an account confirmed by a code (PasswordInputPresenter). */
public interface IPasswordInputView {

    String getCountryCode();

    String getUserName();

    String getVeitificationCode();

    String getPassword();

    /** 0: register, 1: forgotten password, 2: change of the signed-in user's password. */
    int getMode();

    /** 0: e-mail account, 1: phone account. */
    int getPlatform();

    void modelResult(int what, Result result);
}
