package com.tuya.smart.luncherwidget.bean;

/**
 * One item of the widget: a Wi-Fi device or group with its on/off data point.
 */
public class WidgetItemBean {
    /** The device id, or the group id as text. */
    private String id;
    private String name;
    private String iconUrl;
    private boolean online;
    private boolean switchOn;
    private String switchDpId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    public String getSwitchDpId() {
        return switchDpId;
    }

    public void setSwitchDpId(String switchDpId) {
        this.switchDpId = switchDpId;
    }
}
