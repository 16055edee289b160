/*
 * Holds the display data of one scene condition as strings: device id, icon link, title, value
 * text and status, plus a task id. Being Serializable, it can be passed between pages with the
 * condition it describes.
 */
package com.syteno.stencil.bean;

import java.io.Serializable;

/**
 * How a scene condition is shown: device, icon, title and value.
 */
public class SceneDeviceConditionBean implements Serializable {

    /**
     * Every field starts null, and nothing here checks or fills them.
     */
    private String devId;
    private String iconUrl;
    private String title;
    private String subTitle;
    /**
     * A free string; its values are not checked here.
     */
    private String status;
    private String taskId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
