// Stand-in for the vendor SDK's gateway found on the local network.
package com.tuya.smart.android.hardware.bean;

public class HgwBean {
    public String gwId;
    public String version;
    private int active;
    private int mode;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** Pairing state of the gateway. */
    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    /** Pairing mode (see GwModeEnum). */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
