package com.tuya.smart.family.view;

/** The page that links an account to a family. */
public interface ILinkAccountView {

    void setCountry(String countryName, String countryCode, boolean isDefault);

    void linkAccountSuc(String account);

    void linkAccountFail(String error, String errorCode);
}
