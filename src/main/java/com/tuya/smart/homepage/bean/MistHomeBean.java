package com.tuya.smart.homepage.bean;

import java.util.List;

/**
 * One line of the multi-style list: up to two device cards side by side.
 */
public class MistHomeBean implements IHomeUIItem {

    private final String id;
    private int type;
    private List<HomeItemUIBean> deviceItemList;

    public MistHomeBean(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<HomeItemUIBean> getDeviceItemList() {
        return deviceItemList;
    }

    public void setDeviceItemList(List<HomeItemUIBean> deviceItemList) {
        this.deviceItemList = deviceItemList;
    }
}
