/*
 * Serializable holder for one room: its id, name, background and entries. The setter stores the
 * list it is given without copying it.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;
import java.util.List;

/** A room of a family with the devices and groups in it (ids). */
public class TRoomBean implements Serializable {

    private long roomId;
    private String name;
    private String background;
    /**
     * Stays null until setIds is called, and it holds the caller's own list object.
     */
    private List<DeviceInRoomBean> ids;

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public List<DeviceInRoomBean> getIds() {
        return ids;
    }

    public void setIds(List<DeviceInRoomBean> ids) {
        this.ids = ids;
    }
}
