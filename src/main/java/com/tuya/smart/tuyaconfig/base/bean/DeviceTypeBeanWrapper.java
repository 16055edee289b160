package com.tuya.smart.tuyaconfig.base.bean;

/** A category of the pairing list with where it came from ("oem": a scanned product code). */
public class DeviceTypeBeanWrapper {
    private final DeviceTypeBean typeBean;
    private String type;

    public DeviceTypeBeanWrapper(DeviceTypeBean typeBean) {
        this.typeBean = typeBean;
    }

    public DeviceTypeBean getTypeBean() {
        return typeBean;
    }

    public void setType(String type) {
        this.type = type;
    }
}
