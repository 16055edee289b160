/*
 * Holds one pickable device or group for the scene pages. It has plain getters and setters, and
 * its identity is built from either devId or groupId, chosen by the group flag. getId, equals and
 * hashCode all follow that flag, so a group and a device never match. updateByOther copies every
 * field, and for the room list it copies the elements. getCopy relies on that to give a bean whose
 * room list is separate from the source.
 */
package com.tuya.smart.scene.house.bean;

import android.text.TextUtils;

import com.syteno.stencil.bean.IDevUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A device or a group offered for a scene, with the rooms it is listed under (-1: all devices). Two
 * beans are the same device (or group) when their ids are.
 */
public class SceneDeviceBean implements IDevUIBean<SceneDeviceBean> {
    private String devId;
    private long groupId;
    private String groupName;
    private boolean group;
    private String name;
    private String roomName;
    private String iconUrl;
    private long time;
    /**
     * Final and changed only in place. getRoomBelongList hands out this live list, so callers that
     * add room ids change the bean itself.
     */
    private final List<Long> roomBelongList = new ArrayList<>();

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<Long> getRoomBelongList() {
        return roomBelongList;
    }

    /** The device's id, or "group" and the group's id. */
    @Override
    public String getId() {
        return group ? "group" + groupId : devId;
    }

    @Override
    public void updateByOther(SceneDeviceBean other) {
        devId = other.devId;
        groupId = other.groupId;
        groupName = other.groupName;
        group = other.group;
        name = other.name;
        roomName = other.roomName;
        iconUrl = other.iconUrl;
        time = other.time;
        // Copies the elements rather than sharing the other's list, so later edits to one bean's
        // rooms do not show in the other.
        roomBelongList.clear();
        roomBelongList.addAll(other.roomBelongList);
    }

    @Override
    public SceneDeviceBean getCopy() {
        SceneDeviceBean copy = new SceneDeviceBean();
        copy.updateByOther(this);
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof SceneDeviceBean)) {
            return false;
        }
        SceneDeviceBean other = (SceneDeviceBean) o;
        // Groups compare by groupId and devices by devId, where TextUtils.equals treats two nulls
        // as equal. Name, rooms and the other fields are ignored, so two beans that differ only
        // there are equal.
        return group == other.group && (group ? groupId == other.groupId : TextUtils.equals(devId, other.devId));
    }

    @Override
    public int hashCode() {
        // Matches equals. A group hashes to the low 32 bits of groupId, so groupId 4294967297
        // gives 1. A device hashes to devId's hash, or to 0 when devId is null.
        return group ? (int) groupId : (devId == null ? 0 : devId.hashCode());
    }
}
