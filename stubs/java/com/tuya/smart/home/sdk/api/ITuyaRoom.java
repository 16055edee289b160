// Stand-in for the vendor SDK's handle on one room (TuyaHomeSdk.newRoomInstance).
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface ITuyaRoom {
    void updateRoom(String name, IResultCallback callback);

    /** Puts the device into this room (out of the other rooms of its home). */
    void addDevice(String devId, IResultCallback callback);

    void removeDevice(String devId, IResultCallback callback);

    void addGroup(long groupId, IResultCallback callback);

    void removeGroup(long groupId, IResultCallback callback);

    /** Makes the room hold exactly these devices and groups, in this order. */
    void moveDevGroupListFromRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback);
}
