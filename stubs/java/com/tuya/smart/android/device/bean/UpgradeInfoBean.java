// Stand-in for the vendor SDK's firmware upgrade facts of one firmware part of a device.
package com.tuya.smart.android.device.bean;

public class UpgradeInfoBean {
    private int type;
    private int upgradeStatus;
    private String currentVersion;
    private String version;
    private String desc;
    private long lastUpgradeTime;
    private long firmwareDeployTime;

    /** The firmware part (e.g. 0: Wi-Fi module, 1: MCU). */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** 0: up to date, 1: an upgrade is available, 2: upgrading. */
    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /** The version offered. */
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

    public long getLastUpgradeTime() {
        return lastUpgradeTime;
    }

    public void setLastUpgradeTime(long lastUpgradeTime) {
        this.lastUpgradeTime = lastUpgradeTime;
    }

    public long getFirmwareDeployTime() {
        return firmwareDeployTime;
    }

    public void setFirmwareDeployTime(long firmwareDeployTime) {
        this.firmwareDeployTime = firmwareDeployTime;
    }
}
