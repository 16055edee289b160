/*
 * Declares a list model of wrapped actions: read all or one by location, add one with a boolean
 * result, remove by action id, and replace the task stored under an id.
 */
package com.tuya.smart.scene.base.model;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.syteno.stencil.bean.ActionBeanWrapper;

import java.util.List;

public interface IActionListModel {
	
    List<ActionBeanWrapper> getActions();

    ActionBeanWrapper getAction(int location);

    boolean addAction(ActionBeanWrapper action);

    void removeActions(String actionId);

    void replaceTask(String id, SceneTask newAction);
}
