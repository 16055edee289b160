/*
 * Holds one device of a pairing result as plain strings, with getters and setters and no checks.
 * The result page treats a non-empty failStatus as a failed device. It uses devId to identify the
 * device when renaming it, opening feedback or choosing its room.
 */
package com.tuya.smart.tuyaconfig.base.bean;

/** A row of a pairing's result: a device added, or one that could not be (with its error). */
public class DevConfigFacadeBean {
    private String devId;
    private String name;
    private String iconUrl;
    private String failStatus;
    private String errorCode;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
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

    public String getFailStatus() {
        return failStatus;
    }

    public void setFailStatus(String failStatus) {
        this.failStatus = failStatus;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
}
