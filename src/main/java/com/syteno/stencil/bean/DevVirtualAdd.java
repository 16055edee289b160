package com.syteno.stencil.bean;

/**
 * The device the cloud answered when a virtual device was added.
 */
public class DevVirtualAdd {

    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
