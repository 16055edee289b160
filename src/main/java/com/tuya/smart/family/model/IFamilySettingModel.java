package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.FamilyBean;

/** A family's settings: rooms, members, location and name, leaving or dismissing it. */
public interface IFamilySettingModel extends IModel {

    void queryBindInfo();

    void queryMemberList(long homeId);

    void dismissHome(long homeId);

    void removeMember(long homeId, long memberId);

    void queryHomeDetail(long homeId);

    FamilyBean getCurrentFamily();

    void updateHome(FamilyBean familyBean);
}
