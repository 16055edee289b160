/*
 * Mutable holder filled through setters; until they are called, devId is null and online is false,
 * and toString prints both, as in BLELinkEventModel{devId=null, online=false}.
 */
package com.syteno.stencil.event.type;

/**
 * Posted when a Bluetooth device went online or offline.
 */
public class BLELinkEventModel {

    private String devId;
    private boolean online;

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public String toString() {
        return "BLELinkEventModel{devId=" + devId + ", online=" + online + "}";
    }

    public String getDevId() {
        return devId;
    }

    public boolean isOnline() {
        return online;
    }
}
