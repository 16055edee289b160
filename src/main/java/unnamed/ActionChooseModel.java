/*
 * Loads the devices and groups a scene editor can pick from for the current home, and reports them
 * through BaseModel's result callbacks. At construction it copies the home's rooms into rooms and
 * roomUiList. Each request then asks the scene manager for a device list, and in one case for
 * groups too. It rebuilds the shared devices list with addDeviceSceneDevices and
 * addGroupSceneDevices, and delivers a map holding "rooms" and "devices" under success code 0.
 * Devices are added before groups, so group entries follow device entries.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;
import com.tuya.smart.scene.house.model.IActionChooseModel;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.RoomUIBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionChooseModel extends BaseModel implements IActionChooseModel {


    /**
     * Rooms of the current home as read in initRooms. It stays an empty list when the home or its
     * room list is unavailable. Both add methods read it to tag entries with a room.
     */
    private List<RoomBean> rooms = new ArrayList<>();
    /**
     * Tab entries for the picker: a first "all devices" entry with id -1, then one entry per room.
     * It is built once and handed out by every request.
     */
    private List<RoomUIBean> roomUiList = new ArrayList<>();
    /**
     * Result list shared by all requests. Each successful response clears and refills it. The
     * result map holds this list itself, so a receiver that keeps the map sees it change on the
     * next response.
     */
    private List<SceneDeviceBean> devices = new ArrayList<>();


    /**
     * Rooms are read only here, so a room added to the home later appears only in a newly
     * constructed model.
     */
    public ActionChooseModel(Context context, SafeHandler mMainHandler) {
        super(context, mMainHandler);
        // initRooms reads mContext for the "all devices" label, so mContext must be set before
        // that call.
        mContext = context;
        initRooms();
    }


    @Override
    public void onDestroy() {

    }

    @Override
    public void requestDeviceList(int sceneType) {
        // A sceneType of 2 asks for devices usable as conditions. Any other value asks for task
        // devices and groups together.
        if (sceneType == 2) {
            TuyaHomeSdk.getSceneManagerInstance().getConditionDevList(SceneUtils.getCurrentHomeId(), new ITuyaResultCallback<List<DeviceBean>>() {
                @Override
                public void onSuccess(List<DeviceBean> result) {
                    handleDevices(result);
                }

                private void handleDevices(List<DeviceBean> deivces) {
                    // Clearing first keeps entries from an earlier request out of this result.
                    devices.clear();
                    addDeviceSceneDevices(deivces);
                    // Every request path builds the same two-key map with the same two field
                    // lists, so a receiver of code 0 can handle them alike.
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("rooms", roomUiList);
                    resultMap.put("devices", devices);
                    resultSuccess(0, resultMap);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    // All three requests report failure under code 1, passing on the SDK's error
                    // code and message.
                    resultError(1, errorCode, errorMessage);
                }
            });
        } else {
            TuyaHomeSdk.getSceneManagerInstance().getTaskDevAndGoupList(SceneUtils.getCurrentHomeId(), new ITuyaResultCallback<SceneTaskGroupDevice>() {
                @Override
                public void onSuccess(SceneTaskGroupDevice result) {
                    handleTaskGroups(result);
                }

                // The response may lack either list, so each is added only when present. Devices
                // go first, so group entries come after device entries.
                private void handleTaskGroups(SceneTaskGroupDevice sceneTaskGroupMode) {
                    List<DeviceBean> deivces = sceneTaskGroupMode.getDevices();
                    List<GroupBean> goups = sceneTaskGroupMode.getGoups();
                    devices.clear();
                    if (deivces != null) {
                        addDeviceSceneDevices(deivces);
                    }
                    if (goups != null) {
                        addGroupSceneDevices(goups);
                    }
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("rooms", roomUiList);
                    resultMap.put("devices", devices);
                    resultSuccess(0, resultMap);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    resultError(1, errorCode, errorMessage);
                }
            });
        }

    }


    /**
     * Lists the home's task devices and keeps only ZigBee sub-devices whose mesh id matches
     * meshId. The filtered list then goes through the same conversion and result map as
     * requestDeviceList.
     */
    @Override
    public void requestZigBeeSubDevices(final String meshId) {
        TuyaHomeSdk.getSceneManagerInstance().getTaskDevList(SceneUtils.getCurrentHomeId(), new ITuyaResultCallback<List<DeviceBean>>() {
            @Override
            public void onSuccess(List<DeviceBean> result) {
                handleMeshDevices(result);
            }

            private void handleMeshDevices(List<DeviceBean> sceneTaskGroupMode) {
                List<DeviceBean> filltedDeviceList = new ArrayList<>();
                for (DeviceBean device : sceneTaskGroupMode) {
                    // 指定网关，过滤出网关的Zigbee子设备
                    if (TextUtils.equals(device.getMeshId(), meshId) && device.isZigBeeSubDev()) {
                        filltedDeviceList.add(device);
                    }
                }
                devices.clear();
                addDeviceSceneDevices(filltedDeviceList);
                Map<String, Object> resultMap = new HashMap<>();
                resultMap.put("rooms", roomUiList);
                resultMap.put("devices", devices);
                resultSuccess(0, resultMap);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(1, errorCode, errorMessage);
            }
        });
    }


    /**
     * Builds rooms and roomUiList from the HomeBean of the current home.
     */
    private void initRooms() {
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).getHomeBean();
        // With no HomeBean or no room list, rooms keeps its empty default and only the "all
        // devices" tab is built.
        if (homeBean != null && homeBean.getRooms() != null) {
            rooms = homeBean.getRooms();
        }


        // The id -1 entry stands for all devices. Untagged device and group entries carry -1 in
        // their room list, which matches this tab.
        RoomUIBean roomUIBean_temp = new RoomUIBean();
        roomUIBean_temp.setId(-1L);
        roomUIBean_temp.setName(mContext.getString(R.string.ty_all_devices));
        roomUiList.add(roomUIBean_temp);

        // Room tabs follow the home's room order. For example, rooms Kitchen and Bedroom give tabs
        // [all devices (-1), Kitchen, Bedroom].
        for (RoomBean room : rooms) {
            RoomUIBean roomUIBean = new RoomUIBean();
            roomUIBean.setId(room.getRoomId());
            roomUIBean.setName(room.getName());
            roomUiList.add(roomUIBean);
        }


    }


    /**
     * Builds entries for groups in two passes, then appends the result to devices.
     */
    private void addGroupSceneDevices(List<GroupBean> goups) {
        List<SceneDeviceBean> sceneDeviceBeanList = new ArrayList<>();
        // First pass: each group becomes an entry tagged with room id -1 and an empty room name.
        // Shared groups are built but dropped at the isShare check.
        for (GroupBean groupDevice : goups) {
            SceneDeviceBean sceneDeviceBean = new SceneDeviceBean();
            sceneDeviceBean.setGroupId(groupDevice.getId());
            sceneDeviceBean.setGroupName(groupDevice.getName());
            sceneDeviceBean.setGroup(true);
            sceneDeviceBean.setRoomName("");
            sceneDeviceBean.getRoomBelongList().add(-1L);
            sceneDeviceBean.setIconUrl(groupDevice.getIconUrl());
            // A group's devId, time and name come from its first member device. A group with no
            // members keeps only its group id, group name and icon.
            if (groupDevice.getDeviceBeans() != null && groupDevice.getDeviceBeans().size() > 0) {
                DeviceBean deviceBean = groupDevice.getDeviceBeans().get(0);
                sceneDeviceBean.setDevId(deviceBean.getDevId());
                sceneDeviceBean.setTime(deviceBean.getTime());
                // The member's icon is used only when the group has no icon of its own.
                if (deviceBean.getIconUrl() != null && TextUtils.isEmpty(sceneDeviceBean.getIconUrl())) {
                    sceneDeviceBean.setIconUrl(deviceBean.getIconUrl());
                }
                sceneDeviceBean.setName(deviceBean.name);
            }
            if (!groupDevice.isShare()) {
                sceneDeviceBeanList.add(sceneDeviceBean);
            }

        }

        // Second pass: for each group a room lists, a new entry is built from the GroupBean the
        // data instance returns for that id, tagged with the room's id and name.
        for (RoomBean room : rooms) {
            for (GroupBean roomGroupItem : room.getGroupList()) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(roomGroupItem.getId());
                SceneDeviceBean sceneDeviceBean = new SceneDeviceBean();
                sceneDeviceBean.setGroupId(groupBean.getId());
                sceneDeviceBean.setGroupName(groupBean.getName());
                sceneDeviceBean.setGroup(true);
                sceneDeviceBean.setRoomName(room.getName());
                sceneDeviceBean.setIconUrl(groupBean.getIconUrl());
                sceneDeviceBean.getRoomBelongList().add(room.getRoomId());
                if (groupBean.getDeviceBeans() != null && groupBean.getDeviceBeans().size() > 0) {
                    DeviceBean deviceBean = groupBean.getDeviceBeans().get(0);
                    sceneDeviceBean.setDevId(deviceBean.getDevId());
                    if (deviceBean.getIconUrl() != null && TextUtils.isEmpty(sceneDeviceBean.getIconUrl())) {
                        sceneDeviceBean.setIconUrl(deviceBean.getIconUrl());
                    }
                    sceneDeviceBean.setTime(deviceBean.getTime());
                    sceneDeviceBean.setName(deviceBean.name);
                }
                // indexOf and remove both find the first element that SceneDeviceBean.equals
                // matches, so the room-tagged entry takes the old entry's position. When nothing
                // matches, for example a shared group that was dropped, nothing is added.
                int index = sceneDeviceBeanList.indexOf(sceneDeviceBean);
                if (sceneDeviceBeanList.remove(sceneDeviceBean)) {
                    sceneDeviceBeanList.add(index, sceneDeviceBean);
                }
            }

        }

        // Groups are appended after whatever devices already holds.
        devices.addAll(sceneDeviceBeanList);
    }


    /**
     * Uses the same two-pass scheme as addGroupSceneDevices, but writes straight into devices.
     * First it adds each given device, untagged. Then it swaps in room-tagged versions.
     */
    private void addDeviceSceneDevices(List<DeviceBean> deivces) {
        for (DeviceBean item : deivces) {
            SceneDeviceBean sceneDeviceBean = new SceneDeviceBean();
            sceneDeviceBean.setDevId(item.getDevId());
            sceneDeviceBean.setIconUrl(item.getIconUrl());
            sceneDeviceBean.setName(item.name);
            sceneDeviceBean.setTime(item.getTime());
            sceneDeviceBean.setRoomName("");
            // -1 ties the entry to the "all devices" tab built in initRooms.
            sceneDeviceBean.getRoomBelongList().add(-1L);
            sceneDeviceBean.setGroup(false);
            devices.add(sceneDeviceBean);
        }


        // A device listed under a room but absent from the given list is not added, because remove
        // returns false for it. So the given list decides which devices appear, and rooms only
        // relabel them.
        for (RoomBean room : rooms) {
            for (DeviceBean roomDeviceItem : room.getDeviceList()) {
                SceneDeviceBean sceneDeviceBean = new SceneDeviceBean();
                sceneDeviceBean.setDevId(roomDeviceItem.getDevId());
                sceneDeviceBean.setIconUrl(roomDeviceItem.getIconUrl());
                sceneDeviceBean.setTime(roomDeviceItem.getTime());
                sceneDeviceBean.setName(roomDeviceItem.name);
                sceneDeviceBean.setRoomName(room.getName());
                sceneDeviceBean.getRoomBelongList().add(room.getRoomId());
                sceneDeviceBean.setGroup(false);
                // The replacement keeps the list order of the fetched devices, so tagging by room
                // never reorders the result.
                int index = devices.indexOf(sceneDeviceBean);
                if (devices.remove(sceneDeviceBean)) {
                    devices.add(index, sceneDeviceBean);
                }

            }
        }


    }
}
