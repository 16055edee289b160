/*
 * Contract for the family list with two void calls: one fetches the families, the other takes a
 * family list. Any result reaches the caller outside a return value.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.FamilyBean;

import java.util.List;

/** The user's families and their order. */
public interface IFamilyManageModel extends IModel {

    void queryHomeList();

    void collectHomeIds(List<FamilyBean> familyBeans);
}
