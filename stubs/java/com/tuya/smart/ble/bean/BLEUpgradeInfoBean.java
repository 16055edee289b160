// Stand-in for the vendor BLE module's firmware offer of a BLE device (the answer of s.m.upgrade.info).
package com.tuya.smart.ble.bean;

public class BLEUpgradeInfoBean {
    /** The offered image. */
    public static class GwBean {
        private String url;
        private long fileSize;
        private String md5;
        private String version;
        private String desc;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public long getFileSize() {
            return fileSize;
        }

        public void setFileSize(long fileSize) {
            this.fileSize = fileSize;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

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
    }

    /** 1 when the offered version is newer than the device's. */
    private int upgradeStatus;
    private GwBean gw;

    public int getUpgradeStatus() {
        return upgradeStatus;
    }

    public void setUpgradeStatus(int upgradeStatus) {
        this.upgradeStatus = upgradeStatus;
    }

    public GwBean getGw() {
        return gw;
    }

    public void setGw(GwBean gw) {
        this.gw = gw;
    }
}
