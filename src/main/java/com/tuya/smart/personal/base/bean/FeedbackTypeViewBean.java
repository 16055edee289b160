package com.tuya.smart.personal.base.bean;

/**
 * A row of the feedback type list: a group title (type 0) or a subject (type 1; place 2 marks the last of its group).
 */
public class FeedbackTypeViewBean {
    private int type;
    private int place;
    private String title;
    private int hdType;
    private String hdId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlace() {
        return place;
    }

    public void setPlace(int place) {
        this.place = place;
    }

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
