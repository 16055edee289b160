package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;

/**
 * Adds (type 1) or updates (type 2) a condition of the scene being edited.
 */
public class AddSceneConditionEventModel {

    private SceneDeviceConditionWapperBean bean;
    private int type;

    public AddSceneConditionEventModel(SceneDeviceConditionWapperBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public SceneDeviceConditionWapperBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }
}
