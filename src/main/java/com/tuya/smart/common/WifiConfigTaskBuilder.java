/*
 * Builds the WifiConfigTask of one mesh node from the node's mesh data, the Wi-Fi network and the pairing token.
 */
package com.tuya.smart.common;

/**
 * Fields are package-private and build() passes the builder itself, so WifiConfigTask reads them
 * in its constructor. Setters return this for chaining; nothing is checked, so unset fields stay 0
 * or null.
 */
public class WifiConfigTaskBuilder {
    int vendorId;
    int meshAddress;
    String macAddress;
    String ssid;
    String password;
    String token;
    byte[] sessionKey;
    CommandExecutor.ActionCallback callback;

    public WifiConfigTaskBuilder setVendorId(int vendorId) {
        this.vendorId = vendorId;
        return this;
    }

    public WifiConfigTaskBuilder setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
        return this;
    }

    public WifiConfigTaskBuilder setMacAddress(String macAddress) {
        this.macAddress = macAddress;
        return this;
    }

    public WifiConfigTaskBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public WifiConfigTaskBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public WifiConfigTaskBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    /**
     * Stores the array reference, so later changes by the caller to that array are visible to any
     * task built afterwards.
     */
    public WifiConfigTaskBuilder setSessionKey(byte[] sessionKey) {
        this.sessionKey = sessionKey;
        return this;
    }

    public WifiConfigTaskBuilder setCallback(CommandExecutor.ActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Each call makes a new task from the builder's current values; the builder can be changed and
     * reused.
     */
    public WifiConfigTask build() {
        return new WifiConfigTask(this);
    }
}
