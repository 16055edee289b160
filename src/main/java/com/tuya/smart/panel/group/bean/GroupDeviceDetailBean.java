/*
 * Wraps a device with a choice flag and the names of its home and room; the list page reads
 * checked to tick rows and joins the room name to the device name.
 */
package com.tuya.smart.panel.group.bean;

import com.tuya.smart.sdk.bean.DeviceBean;

/** A device that can be in a group, with whether it is chosen and the home and room it is in. */
public class GroupDeviceDetailBean {

    /**
     * False by default, so a new bean starts unchosen until setChecked(true).
     */
    private boolean checked;
    private DeviceBean deviceBean;
    private String productId;
    private String belongHomeName;
    /**
     * Null when unset; the list page then shows the device name alone.
     */
    private String belongRoomName;

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public DeviceBean getDeviceBean() {
        return deviceBean;
    }

    public void setDeviceBean(DeviceBean deviceBean) {
        this.deviceBean = deviceBean;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }
}
