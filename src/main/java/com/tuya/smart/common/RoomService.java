/*
 * Declares room operations: looking rooms up by home, by key or in full, adding a room to a home,
 * renaming, sorting, removing by id, name or list, and ordering devices and groups within a room.
 * Results arrive only through callbacks; addRoomToHome alone uses the room-specific
 * ITuyaRoomResultCallback, and the rest use IResultCallback.
 */
package com.tuya.smart.common;

import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface RoomService {

    void getRoom(Long homeId, IResultCallback callback);

    void getAllRooms(IResultCallback callback);

    /**
     * The key is typed as Object, so any value can be passed here, unlike the Long and String ids
     * used elsewhere.
     */
    void getRoomByKey(Object roomId, IResultCallback callback);

    void addRoomToHome(String roomName, long homeId, ITuyaRoomResultCallback callback);

    void updateRoomName(String roomId, IResultCallback callback);

    void renameRoom(String roomId, IResultCallback callback);

    void sortRoomsByIds(List<String> roomIdList, IResultCallback callback);

    void removeRoom(Long roomId, IResultCallback callback);

    void removeRoomByName(String name, IResultCallback callback);

    void removeRoomList(List<Long> roomIds, IResultCallback callback);

    void sortRoomDevices(List<DeviceAndGroupInRoomBean> deviceIdList, IResultCallback callback);
}
