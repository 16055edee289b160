package com.syteno.stencil.bean;

/**
 * The device the cloud answered when a scanned device was bound.
 */
public class CommonDeviceBean {

    private String devId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }
}
