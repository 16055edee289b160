package com.tuya.smart.bleconfig.bean;

/** A device heard by a BLE search: its id, name, pairing data, the provider that reads it, and whether it is bound. */
public class ScanDeviceBean {
    private String id;
    private String name;
    private String data;
    private String providerName;
    private boolean isbind;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getProviderName() {
        return providerName;
    }

    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    public boolean getIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }
}
