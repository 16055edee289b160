/*
 * Declares a list model of wrapped conditions: read all or one by a long id, add with a boolean
 * result, and remove or replace by a String id.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;

import java.util.List;

public interface IConditionListModel {
	
    List<ConditionBeanWrapper> getConditions();

    ConditionBeanWrapper getCondition(long id);

    boolean addCondition(ConditionBeanWrapper condition);

    void removeConditions(String id);

    void replaceCondition(String id, SceneCondition newCondition);
}
