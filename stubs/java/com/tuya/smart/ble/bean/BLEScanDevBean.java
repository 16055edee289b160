// Stand-in for the vendor BLE module's search result: one heard BLE device and what its advertisement carries.
package com.tuya.smart.ble.bean;

public class BLEScanDevBean {
    /** What the advertisement carries. */
    public static class ScanDataBean {
        private final String uuid;

        public ScanDataBean(String uuid) {
            this.uuid = uuid;
        }

        public String getDevUuIdString() {
            return uuid;
        }
    }

    public final String address;
    private final String name;
    private final ScanDataBean scanData;

    public BLEScanDevBean(String address, String name, String uuid) {
        this.address = address;
        this.name = name;
        this.scanData = new ScanDataBean(uuid);
    }

    public ScanDataBean getScanDataBean() {
        return scanData;
    }

    public String getDeviceName() {
        return name;
    }
}
