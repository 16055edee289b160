/*
 * Callbacks for the family list page: the list to show and the result of a save.
 */
package com.tuya.smart.family.view;

import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

/** The family list page. */
public interface IFamilyManageView {

    void updateData(List<FamilyBean> families);

    void saveSuc();

    void saveFail(String error, String errorCode);
}
