/*
 * Plain data holder with getters and setters and no validation or copying, so the linkModes list
 * and the display bean are shared with whoever set them. GatewayChildAdapter shows only the name
 * field.
 */
package com.tuya.smart.tuyaconfig.base.bean;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

import java.util.List;

/**
 * A device category of the pairing list (cloud "tuya.m.category.scheme"), or what a scanned code says of a
 * device: its product, radios (capability bits), pairing modes (ConfigWay bits) and the texts of its pages.
 */
public class DeviceTypeBean {
    private String pid;
    private String name;
    private String category;
    /**
     * Defaults to 0, meaning no capability bits are set, when the field is never assigned.
     */
    private int capability;
    /**
     * Stays null until set, so code that reads it must handle null as well as an empty list.
     */
    private List<Integer> linkModes;
    private String networkMethod;
    /**
     * Same type that IDeviceStatusModel returns from getConfigBean.
     */
    private DeviceTypeConfigBean display;
    private String uuid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getCapability() {
        return capability;
    }

    public void setCapability(int capability) {
        this.capability = capability;
    }

    public List<Integer> getLinkModes() {
        return linkModes;
    }

    public void setLinkModes(List<Integer> linkModes) {
        this.linkModes = linkModes;
    }

    public String getNetworkMethod() {
        return networkMethod;
    }

    public void setNetworkMethod(String networkMethod) {
        this.networkMethod = networkMethod;
    }

    public DeviceTypeConfigBean getDisplay() {
        return display;
    }

    public void setDisplay(DeviceTypeConfigBean display) {
        this.display = display;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
