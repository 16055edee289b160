// Replacement for com.inuker.bluetooth's search result (not served by a registry): one heard advertisement.
package com.inuker.bluetooth.library.search;

public class SearchResult {
    public final byte[] scanRecord;
    public final int rssi;
    private final String address;
    private final String name;

    public SearchResult(String address, String name, byte[] scanRecord, int rssi) {
        this.address = address;
        this.name = name;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
