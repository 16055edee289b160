package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.MemberBean;

/** A member's devices and changes to the member. */
public interface IFamilyMemberModel extends IModel {

    void queryMemberDeviceList(long memberId);

    void updateMemberName(MemberBean member);

    void updateMemberAdmin(MemberBean member);

    void updateMemberAvatar(MemberBean member);
}
