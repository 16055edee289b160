/*
 * Plain holder of one device row of a share page: its id, icon and name, the names of its room and
 * home, and the open flag, all set and read without checks; NotSupportShareBean reuses every
 * member by extending this class without adding any.
 */
package com.tuya.smart.personal.base.bean;

/** A device of a share as the share's page lists it. */
public class SharedDevicesInfoBean {
    private String id;
    /**
     * Starts false for a new object, so a row counts as not shared until setOpen(true) is called.
     */
    private boolean open;
    private String iconUrl;
    private String name;
    /**
     * Names, not ids, of the device's room and home, kept exactly as given.
     */
    private String belongRoomName;
    private String belongHomeName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Currently shared. */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBelongRoomName() {
        return belongRoomName;
    }

    public void setBelongRoomName(String belongRoomName) {
        this.belongRoomName = belongRoomName;
    }

    public String getBelongHomeName() {
        return belongHomeName;
    }

    public void setBelongHomeName(String belongHomeName) {
        this.belongHomeName = belongHomeName;
    }
}
