package com.syteno.stencil.event.type;

import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

/**
 * Adds (type 1) or updates (type 2) an action of the scene being edited.
 */
public class AddSceneTaskEventModel {

    private SceneDeviceTaskWapperBean bean;
    private int type;

    public AddSceneTaskEventModel(SceneDeviceTaskWapperBean bean, int type) {
        this.bean = bean;
        this.type = type;
    }

    public SceneDeviceTaskWapperBean getBean() {
        return bean;
    }

    public int getType() {
        return type;
    }
}
