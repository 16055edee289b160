package com.tuya.smart.luncherwidget.bean;

/**
 * A tap on a widget item: the device or group id and the on/off state it is to take.
 */
public class ShortcutCommandBean {
    private String id;
    private boolean switchOn;

    public ShortcutCommandBean() {
    }

    public ShortcutCommandBean(String id, boolean switchOn) {
        this.id = id;
        this.switchOn = switchOn;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setSwitchOn(boolean switchOn) {
        this.switchOn = switchOn;
    }

    @Override
    public String toString() {
        return "ShortcutCommandBean{id=" + id + ", switchOn=" + switchOn + "}";
    }
}
