package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;

/** Linking an account to a family as a member. */
public interface ILinkAccountModel extends IModel {

    void addMemberAccount(long familyId, String countryCode, String account, boolean isShare);
}
