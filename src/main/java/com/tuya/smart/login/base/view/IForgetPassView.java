/*
 * View callbacks: reading email and country code, receiving results by numeric code, and switching
 * the validate-code control on or off.
 */
package com.tuya.smart.login.base.view;

import com.tuya.smart.android.mvp.bean.Result;

public interface IForgetPassView {

    void gotoChangePwd();

    String getEmail();

    String getCountryCode();

    void checkValidateCode();

    void setCountdown(int time);

    void modelResult(int what, Result result);

    void enableGetValidateCode();

    void disableGetValidateCode();
}
