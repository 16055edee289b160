package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.ActionBeanWrapper;

/**
 * Posted when a scene action's value was chosen.
 */
public class SceneModifyActionEventModel {

    private ActionBeanWrapper bean;

    public SceneModifyActionEventModel(ActionBeanWrapper bean) {
        this.bean = bean;
    }

    public ActionBeanWrapper getBean() {
        return bean;
    }
}
