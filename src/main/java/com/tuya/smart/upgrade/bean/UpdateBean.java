package com.tuya.smart.upgrade.bean;

/** A newer version of the app: its version, what it brings and where it is downloaded. */
public class UpdateBean {
    public String version;
    public String desc;
    public String url;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
