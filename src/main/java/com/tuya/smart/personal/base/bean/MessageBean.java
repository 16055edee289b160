/*
 * Plain holder of one message-center entry, filled through setters and read back through getters;
 * it does no parsing or checking of its own, so the attachPics string stays whole here and any
 * splitting happens where it is read.
 */
package com.tuya.smart.personal.base.bean;

/**
 * A message of the message center; attachPics holds its picture or video addresses, separated by ';'.
 */
public class MessageBean {
    private String id;
    /**
     * time and dateTime are stored apart and nothing here derives one from the other, so setting
     * one leaves the other unchanged.
     */
    private long time;
    private String dateTime;
    private String msgContent;
    private int msgType;
    private String icon;
    private String actionURL;
    private String attachPics;
    /**
     * A per-row flag with no link to the other fields; it starts false for a new object and
     * changes only through setChoose.
     */
    private boolean choose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getActionURL() {
        return actionURL;
    }

    public void setActionURL(String actionURL) {
        this.actionURL = actionURL;
    }

    public String getAttachPics() {
        return attachPics;
    }

    public void setAttachPics(String attachPics) {
        this.attachPics = attachPics;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
