// Stand-in for the vendor SDK's device or group placed in a room.
package com.tuya.smart.home.sdk.bean;

public class DeviceAndGroupInRoomBean {
    private String id;
    private int type;

    /** A device id, or a group id as text. */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Device or group, as the app names it. */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
