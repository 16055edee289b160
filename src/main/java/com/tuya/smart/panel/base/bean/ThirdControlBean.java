package com.tuya.smart.panel.base.bean;

/**
 * A third-party app that can control devices (tuya.m.third.party.app.info); a device offers it when
 * its attribute has the bit {@code attributeSign}.
 */
public class ThirdControlBean {
    private String name;
    private String icon;
    private String url;
    private int attributeSign;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getAttributeSign() {
        return attributeSign;
    }

    public void setAttributeSign(int attributeSign) {
        this.attributeSign = attributeSign;
    }
}
