/*
 * Holds one row of the share device picker and keys it by devId for IDevUIBean: getId returns it,
 * updateByOther copies every other field from a second bean, and getCopy builds a new bean with
 * the same id and those fields. The room list is copied into a new ArrayList each time, so a copy
 * and its source never share the list object.
 */
package com.tuya.smart.personal.mist.bean;

import com.syteno.stencil.bean.IDevUIBean;

import java.util.ArrayList;
import java.util.List;

/** A row of the devices to share: the device, where it is, and whether it is picked or already shared. */
public class ShareDeviceUIBean implements IDevUIBean<ShareDeviceUIBean> {
    private String devId;
    private String name;
    private String roomName;
    private String iconUrl;
    private boolean hasChecked;
    private boolean hasShared;
    /** The ids of the rooms whose page lists the device (-1: all devices). */
    private List<Long> roomBelongList = new ArrayList<>();

    @Override
    public String getId() {
        return devId;
    }

    @Override
    public void updateByOther(ShareDeviceUIBean other) {
        name = other.name;
        roomName = other.roomName;
        iconUrl = other.iconUrl;
        hasChecked = other.hasChecked;
        hasShared = other.hasShared;
        roomBelongList = new ArrayList<>(other.roomBelongList);
    }

    @Override
    public ShareDeviceUIBean getCopy() {
        ShareDeviceUIBean copy = new ShareDeviceUIBean();
        // The id must be set here because updateByOther never copies it.
        copy.devId = devId;
        copy.updateByOther(this);
        return copy;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean hasChecked() {
        return hasChecked;
    }

    public void setHasChecked(boolean hasChecked) {
        this.hasChecked = hasChecked;
    }

    public boolean isHasShared() {
        return hasShared;
    }

    public void setHasShared(boolean hasShared) {
        this.hasShared = hasShared;
    }

    /**
     * Returns the live list, not a copy: adding to it changes this bean, and with no setter this
     * is how callers fill it.
     */
    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }
}
