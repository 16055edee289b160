package com.syteno.stencil.bean;

import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import java.io.Serializable;

/**
 * A condition of the scene being edited with how it is shown; tempId is its place in the list.
 */
public class SceneDeviceConditionWapperBean implements Serializable {

    private SceneCondition conditionReqBean;
    private SceneDeviceConditionBean deviceTaskBean;
    private long tempId;

    public SceneCondition getConditionReqBean() {
        return conditionReqBean;
    }

    public void setConditionReqBean(SceneCondition conditionReqBean) {
        this.conditionReqBean = conditionReqBean;
    }

    public SceneDeviceConditionBean getDeviceTaskBean() {
        return deviceTaskBean;
    }

    public void setDeviceTaskBean(SceneDeviceConditionBean deviceTaskBean) {
        this.deviceTaskBean = deviceTaskBean;
    }

    public long getTempId() {
        return tempId;
    }

    public void setTempId(long tempId) {
        this.tempId = tempId;
    }
}
