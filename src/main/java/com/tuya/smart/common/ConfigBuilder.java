/*
 * Collects the Wi-Fi pairing settings through chained setters and hands the builder itself to
 * DeviceConfig when build() is called, so the config reads the values back through the getters. No
 * value is checked: unset strings stay null, delay stays zero and timeout stays -1.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.home.sdk.api.config.IConfig;
import com.tuya.smart.home.sdk.api.config.IConnectListener;

public class ConfigBuilder {


    private String ssid;

    private String password;

    private String token;

    private long delay;

    /**
     * -1 means no timeout was set; getTimeout returns -1 until setTimeout is called.
     */
    private long timeout = -1;

    private Context context;

    private IConnectListener connectListener;

    public ConfigBuilder(Context context) {
        this.context = context;
    }


    public ConfigBuilder setSsid(String ssid) {
        this.ssid = ssid;
        return this;
    }

    public ConfigBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public ConfigBuilder setConnectListener(IConnectListener connectListener) {
        this.connectListener = connectListener;
        return this;
    }

    public String getSsid() {
        return ssid;
    }

    public String getPassword() {
        return password;
    }

    public Context getContext() {
        return context;
    }

    public IConnectListener getConnectListener() {
        return connectListener;
    }

    /**
     * Each call returns a new DeviceConfig that is given this builder rather than a copy of its
     * values.
     */
    public IConfig build() {
        return new DeviceConfig(this);
    }

    public ConfigBuilder setToken(String token) {
        this.token = token;
        return this;
    }

    public ConfigBuilder setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public String getToken() {
        return token;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getDelay() {
        return delay;
    }

    /**
     * Unlike the other setters this returns void, so it can't sit inside a call chain and must be
     * called as its own statement.
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }
}
