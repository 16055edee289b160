// Stand-in for the vendor SDK's handle on one home (TuyaHomeSdk.newHomeInstance): details, rooms, groups and status listeners.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;

import java.util.List;

public interface ITuyaHome {
    /** The home with its rooms, devices and groups, from the cloud. */
    void getHomeDetail(ITuyaHomeResultCallback callback);

    /** The home as the phone knows it, without asking the cloud. */
    void getHomeLocalCache(ITuyaHomeResultCallback callback);

    /** The home as the phone knows it, or null. */
    HomeBean getHomeBean();

    void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback);

    /** Removes the home with its devices (owner or admin only). */
    void dismissHome(IResultCallback callback);

    void addRoom(String name, ITuyaRoomResultCallback callback);

    void removeRoom(long roomId, IResultCallback callback);

    /** Puts the rooms in this order. */
    void sortRoom(List<Long> idList, IResultCallback callback);

    void queryRoomList(ITuyaGetRoomListCallback callback);

    /** The rooms the devices are in. */
    List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices);

    /** The rooms the groups are in. */
    List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups);

    /** Makes a group of the devices; the callback gets its id. */
    void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback);

    /** Makes an empty Zigbee group of the gateway {@code meshId}. */
    /** Makes a Bluetooth mesh of the home; the callback gets it. */
    void createBlueMesh(String meshName, ITuyaResultCallback<BlueMeshBean> callback);

    void createZigbeeGroup(String productId, String meshId, int type, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback);

    /** The home's devices of {@code productId}, checked when they are in the group {@code groupId}. */
    void queryDeviceListToAddGroup(long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    /** Like queryDeviceListToAddGroup, for the sub-devices of the Zigbee gateway {@code meshId}. */
    void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String meshId, ITuyaResultCallback<List<GroupDeviceBean>> callback);

    void registerHomeStatusListener(ITuyaHomeStatusListener listener);

    void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener);
}
