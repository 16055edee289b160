/*
 * Plain holder of one third-party entry as the cloud sends it; every field is a String, including
 * the two flags, and none is checked or converted.
 */
package com.tuya.smart.personal.base.bean;

/**
 * A third-party integration or service: name, icon, page, whether the offer mark shows ("0" no) and its group ("1": voice services).
 */
public class ThirdIntegrationBean {
    private String nameKey;
    private String iconV2;
    private String url;
    /**
     * A text flag, not a boolean: code that reads it compares strings, e.g. "0" rather than false.
     */
    private String iconShow;
    /**
     * Also text, so a test for voice services compares against the string "1", not the number 1.
     */
    private String group;

    public String getNameKey() {
        return nameKey;
    }

    public void setNameKey(String nameKey) {
        this.nameKey = nameKey;
    }

    public String getIconV2() {
        return iconV2;
    }

    public void setIconV2(String iconV2) {
        this.iconV2 = iconV2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconShow() {
        return iconShow;
    }

    public void setIconShow(String iconShow) {
        this.iconShow = iconShow;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
