/*
 * Callbacks for the add-member page: the country (isDefault marks the first one), the account text
 * and the outcome of the add.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.MemberBean;

/** The add-member page. */
public interface IAddMemberView {

    void setCountry(String countryName, String countryCode, boolean isDefault);

    void updateAccount(String account);

    void addMemberSuc(MemberBean member);

    void addMemberFail(String error, String errorCode);
}
