package com.tuya.smart.family.view;

import java.util.HashMap;

/** A member's page: the member's devices and the outcome of each change. */
public interface IFamilyMemberView {

    void getMemberDeviceListSuc(HashMap devicesByRoom);

    void getMemberDeviceListFial(String error, String errorCode);

    void updateMemberNameSuc(String name);

    void updateMemberNameFail(String error, String errorCode);

    void updateMemberAdminSuc();

    void updateMemberAdminStatusFail(String error, String errorCode);

    void updateMemberAvatarSuc(String avatarPath);

    void updateMemberAvatarFail(String error, String errorCode);
}
