// Stand-in for the vendor mesh SDK's firmware offer to a mesh node.
package com.tuya.smart.android.blemesh.bean;

public class BLEUpgradeInfoBean {
    /** The offered image: type 0 the node fetches it itself, 1 the phone downloads it and sends it over Bluetooth. */
    public static class GwBean extends com.tuya.smart.ble.bean.BLEUpgradeInfoBean.GwBean {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    private boolean needUpgrade;
    private String currentVersion;
    private GwBean gw;

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public void setNeedUpgrade(boolean needUpgrade) {
        this.needUpgrade = needUpgrade;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    /** The version that the node runs, as told after "up to date". */
    public String getVersionHintMessage() {
        return currentVersion == null ? "" : " (V" + currentVersion + ")";
    }

    public GwBean getGw() {
        return gw;
    }

    public void setGw(GwBean gw) {
        this.gw = gw;
    }
}
