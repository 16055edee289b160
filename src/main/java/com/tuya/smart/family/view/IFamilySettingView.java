/*
 * Callbacks for a family's settings page: the room count, the member list, and the outcomes of
 * dismissing, leaving or updating the family.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.MemberBean;

import java.util.List;

/** A family's settings page. */
public interface IFamilySettingView {

    void updateRoomCount(int count);

    void updateData(List<MemberBean> members);

    void removeFamilySuc();

    void removeFamilyFail(String error, String errorCode);

    void leaveFamilyFail(String error, String errorCode);

    void updateFamilySuc();
}
