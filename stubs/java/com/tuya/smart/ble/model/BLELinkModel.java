// Stand-in for the vendor BLE module's connection of one link: the device's address and the service and
// characteristics of its data channel (a, b: write; c, d: notify), set while connected.
package com.tuya.smart.ble.model;

import java.util.UUID;

public class BLELinkModel {
    public static final UUID SERVICE = UUID.fromString("00001910-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("00002b11-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("00002b10-0000-1000-8000-00805f9b34fb");

    public UUID a;
    public UUID b;
    public UUID c;
    public UUID d;
    private String address;

    public void connect(String address) {
        this.address = address;
        a = SERVICE;
        b = WRITE;
        c = SERVICE;
        d = NOTIFY;
    }

    public void disconnect() {
        a = b = c = d = null;
    }

    /** The device's address. */
    public String u() {
        return address;
    }

    /** Whether it is connected. */
    public boolean v() {
        return a != null;
    }
}
