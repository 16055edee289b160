package com.tuya.smart.personal.base.bean;

/**
 * One feedback subject of a type group: its title and what it is about (hdType, hdId).
 */
public class FeedbackBean {
    private String title;
    private int hdType;
    private String hdId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHdType() {
        return hdType;
    }

    public void setHdType(int hdType) {
        this.hdType = hdType;
    }

    public String getHdId() {
        return hdId;
    }

    public void setHdId(String hdId) {
        this.hdId = hdId;
    }
}
