package com.tuya.smart.scene.house.bean;

/**
 * A scene offered as an action, and whether it is ticked.
 */
public class ChooseSceneBean {
    private boolean check;
    public SmartSceneBean sceneBean;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public SmartSceneBean getSceneBean() {
        return sceneBean;
    }

    public void setSceneBean(SmartSceneBean sceneBean) {
        this.sceneBean = sceneBean;
    }
}
