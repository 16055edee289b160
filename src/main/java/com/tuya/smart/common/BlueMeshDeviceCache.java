/*
 * Holds lists of mesh sub-devices, groups and rooms. Each setter keeps the given list itself,
 * while each add method creates an ArrayList on first use. Getters return null until a list is set
 * or added to.
 */
package com.tuya.smart.common;

import com.tuya.smart.sdk.bean.BlueMeshGroupBean;
import com.tuya.smart.sdk.bean.BlueMeshRoomBean;
import com.tuya.smart.sdk.bean.BlueMeshSubDevBean;

import java.util.ArrayList;
import java.util.List;

public class BlueMeshDeviceCache {
    private List<BlueMeshSubDevBean> subDevices;
    private List<BlueMeshGroupBean> groups;
    private List<BlueMeshRoomBean> rooms;

    public void setSubDevices(List<BlueMeshSubDevBean> subDevices) {
        this.subDevices = subDevices;
    }

    public void setGroups(List<BlueMeshGroupBean> groups) {
        this.groups = groups;
    }

    public void setRooms(List<BlueMeshRoomBean> rooms) {
        this.rooms = rooms;
    }

    public List<BlueMeshSubDevBean> getSubDevices() {
        return subDevices;
    }

    /**
     * Adding to a list that was passed to a setter changes the caller's list, and throws
     * UnsupportedOperationException if that list is unmodifiable.
     */
    public void addSubDevice(BlueMeshSubDevBean subDevice) {
        if (subDevices == null) {
            subDevices = new ArrayList<>();
        }
        subDevices.add(subDevice);
    }

    public List<BlueMeshGroupBean> getGroups() {
        return groups;
    }

    public void addGroup(BlueMeshGroupBean group) {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        groups.add(group);
    }

    public List<BlueMeshRoomBean> getRooms() {
        return rooms;
    }

    public void addRoom(BlueMeshRoomBean room) {
        if (rooms == null) {
            rooms = new ArrayList<>();
        }
        rooms.add(room);
    }
}
