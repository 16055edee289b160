/*
 * Holds the network facts of one device as plain fields with getters and setters and no logic;
 * every field starts null and keeps whatever the filling code sets, with no checks.
 */
package com.tuya.smart.panel.base.bean;

/** The network facts of a device (tuya.m.device.get / tuya.m.device.sub.get). */
public class DevInfoBean {
    private String devId;
    private String devNetName;
    /**
     * Boxed, so it stays null when the strength was never set; unboxing it into an int then throws
     * NullPointerException.
     */
    private Integer devStrength;
    private String ip;
    private String mac;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    /** The Wi-Fi network the device joined. */
    public String getDevNetName() {
        return devNetName;
    }

    public void setDevNetName(String devNetName) {
        this.devNetName = devNetName;
    }

    /** Its signal strength in dBm. */
    public Integer getDevStrength() {
        return devStrength;
    }

    public void setDevStrength(Integer devStrength) {
        this.devStrength = devStrength;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
