package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.MemberBean;

/** Adding a member to a family. */
public interface IAddMemberModel extends IModel {

    void addMember(MemberBean member);
}
