package com.syteno.stencil.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import java.io.Serializable;

/**
 * An action of the scene being edited with how it is shown; tempId is its place in the list.
 */
public class SceneDeviceTaskWapperBean implements Serializable {

    private SceneTask task;
    private SceneDeviceTaskBean deviceTaskBean;
    private long tempId;

    public SceneTask getTask() {
        return task;
    }

    public void setTask(SceneTask task) {
        this.task = task;
    }

    public SceneDeviceTaskBean getDeviceTaskBean() {
        return deviceTaskBean;
    }

    public void setDeviceTaskBean(SceneDeviceTaskBean deviceTaskBean) {
        this.deviceTaskBean = deviceTaskBean;
    }

    public long getTempId() {
        return tempId;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }
}
