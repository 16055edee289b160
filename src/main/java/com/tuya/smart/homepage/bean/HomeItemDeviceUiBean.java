/*
 * A mutable holder for one sub-item's display state. updateByBean copies it field by field, and
 * getCopy uses that to give a separate bean with the same values.
 */
package com.tuya.smart.homepage.bean;

/**
 * A sub-item of a device card: one data point that can be set from the home page (its icon,
 * name and current value), with the id of the card it belongs to.
 */
public class HomeItemDeviceUiBean {

    private String id;
    private String parentId;
    private String title;
    private String status;
    private String iconFontContent;
    private int switchStatus;
    private boolean online;
    private int index;

    /**
     * Overwrites every field with those of other, id and parentId included. A null other throws
     * NullPointerException. This is the single place fields are copied, so a new field must be
     * added here for getCopy to carry it.
     */
    public void updateByBean(HomeItemDeviceUiBean other) {
        id = other.id;
        parentId = other.parentId;
        title = other.title;
        status = other.status;
        iconFontContent = other.iconFontContent;
        switchStatus = other.switchStatus;
        online = other.online;
        index = other.index;
    }

    /**
     * The copy shares the strings, but Java strings cannot change, so later setter calls on either
     * bean do not affect the other.
     */
    public HomeItemDeviceUiBean getCopy() {
        HomeItemDeviceUiBean copy = new HomeItemDeviceUiBean();
        copy.updateByBean(this);
        return copy;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIconFontContent() {
        return iconFontContent;
    }

    public void setIconFontContent(String iconFontContent) {
        this.iconFontContent = iconFontContent;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public void setSwitchStatus(int switchStatus) {
        this.switchStatus = switchStatus;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String toString() {
        // Prints every field but iconFontContent, so two beans that differ only in icon print
        // alike.
        return "HomeItemDeviceUiBean{id='" + id + "', parentId='" + parentId + "', title='" + title
                + "', status='" + status + "', switchStatus=" + switchStatus + ", online=" + online
                + ", index=" + index + '}';
    }
}
