/*
 * Holds one device or group as the room pages list it, with its room name, type, icon and order.
 * Two beans are equal when their type and id match, with null ids matching each other. List
 * lookups and removals therefore find an item by these two fields rather than by name or room.
 */
package com.tuya.smart.family.bean;

import java.io.Serializable;

/** A device or group (type: BizParentTypeEnum) as a room lists it; the same id and type are the same item. */
public class DeviceInRoomBean implements Serializable {

    private String id;
    private String name;
    private String roomName;
    /**
     * A BizParentTypeEnum value: 1 for a device, 2 for a group.
     */
    private int type;
    private String iconUrl;
    private int displayOrder;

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

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DeviceInRoomBean)) {
            return false;
        }
        DeviceInRoomBean that = (DeviceInRoomBean) o;
        return type == that.type && (id == null ? that.id == null : id.equals(that.id));
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal beans hash alike; e.g. a null id with
        // type 2 hashes to 2.
        return 31 * (id == null ? 0 : id.hashCode()) + type;
    }
}
