/*
 * Declares room and group operations for a home: fetching groups and their devices, listing,
 * creating, adding, removing and sorting rooms, and removing groups. Most methods report through a
 * callback argument, but buildRoomList and buildRoomListFromGroups return a room list directly,
 * derived from the devices or groups passed in. Ids for removal are Long values, while sortRooms
 * takes String ids.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public interface RoomGroupService {
    void getRoomGroups(long id, IResultCallback callback);

    void getGroupDevices(long id, String key, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /**
     * Narrows getGroupDevices by an extra roomKey; both deliver a List of GroupDeviceBean through
     * ITuyaResultCallback.
     */
    void getGroupDevicesByRoom(long id, String key, String roomKey, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    List<RoomBean> buildRoomList(List<DeviceBean> devices);

    void getRoomList(ITuyaGetRoomListCallback callback);

    void getHomeRooms(ITuyaHomeResultCallback callback);

    void syncRooms(IResultCallback callback);

    void createRoom(String name, double longitude, double latitude, String geoName, IResultCallback callback);

    void addRoom(String name, ITuyaRoomResultCallback callback);

    void removeRooms(List<Long> ids, IResultCallback callback);

    List<RoomBean> buildRoomListFromGroups(List<GroupBean> groups);

    void removeGroups(List<Long> ids, IResultCallback callback);

    void sortRooms(List<String> ids, IResultCallback callback);

}
