package com.tuya.smart.login.base.view;

/** The e-mail sign-up page (ForgotPasswordPresenter): a code was sent, or sending failed. */
public interface ILoginWithRegisterView {

    void goToResetActivity();

    void showErrorMsg(String error);
}
