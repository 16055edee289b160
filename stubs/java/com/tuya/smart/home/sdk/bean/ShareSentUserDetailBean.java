// Stand-in for the vendor SDK's devices a user shares with one account.
package com.tuya.smart.home.sdk.bean;

import java.util.List;

public class ShareSentUserDetailBean {
    private List<DeviceShareBean> devices;
    private String name;
    private String remarkName;
    private String nameWithoutRemark;

    public List<DeviceShareBean> getDevices() {
        return devices;
    }

    public void setDevices(List<DeviceShareBean> devices) {
        this.devices = devices;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getNameWithoutRemark() {
        return nameWithoutRemark;
    }

    public void setNameWithoutRemark(String nameWithoutRemark) {
        this.nameWithoutRemark = nameWithoutRemark;
    }
}
