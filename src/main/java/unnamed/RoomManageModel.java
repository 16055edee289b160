/*
 * Builds room and device listings for one home and carries out room reordering and removal through
 * the home SDK, posting each outcome as a numbered handler message. Loading uses the SDK's cached
 * HomeBean when one exists and otherwise fetches the home detail. Either path ends in
 * dispatchHome, which converts rooms with convertRooms and then merges in devices and groups that
 * sit in no room. getFamilyBean reuses convertRooms synchronously for the current home from
 * FamilyManager.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.BizParentTypeEnum;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.model.IRoomManageModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RoomManageModel extends BaseModel implements IRoomManageModel {

    public RoomManageModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadRooms(long homeId) {
        loadHomeDetail(homeId);
    }

    /**
     * Returns one TRoomBean per room and also appends every converted group and device to the
     * caller's dirs list, unsorted and in room order. Only each room's own list is sorted by
     * displayOrder.
     */
    private List<TRoomBean> convertRooms(List<RoomBean> roomBeans, List<DeviceInRoomBean> dirs) {
        List<TRoomBean> tRoomBeans = new ArrayList<>();
        for (RoomBean roomBean : roomBeans) {
            TRoomBean tRoomBean = new TRoomBean();
            // The background is copied only when non-null, so the TRoomBean keeps its own default
            // otherwise.
            if (roomBean.getBackground() != null) {
                tRoomBean.setBackground(roomBean.getBackground());
            }

            List<GroupBean> groupBeans = roomBean.getGroupList();
            List<DeviceBean> deviceBeans = roomBean.getDeviceList();
            ArrayList<DeviceInRoomBean> dirInRoom = new ArrayList<>();//需要进行排序
            // Groups are added before devices. Because Collections.sort is stable, items with
            // equal displayOrder keep that groups-first order.
            if (groupBeans != null && !groupBeans.isEmpty()) {
                for (GroupBean groupBean : groupBeans) {
                    DeviceInRoomBean dir = new DeviceInRoomBean();
                    dir.setId(String.valueOf(groupBean.getId()));
                    dir.setName(groupBean.getName());
                    dir.setRoomName(roomBean.getName());
                    dir.setType(BizParentTypeEnum.GROUP.getType());
                    dir.setIconUrl(groupBean.getIconUrl());
                    dir.setDisplayOrder(groupBean.getDisplayOrder());
                    dirInRoom.add(dir);
                    dirs.add(dir);
                }
            }
            if (deviceBeans != null && !deviceBeans.isEmpty()) {
                for (DeviceBean deviceBean : deviceBeans) {
                    DeviceInRoomBean dir = new DeviceInRoomBean();
                    dir.setId(deviceBean.getDevId());
                    dir.setName(deviceBean.getName());
                    dir.setRoomName(roomBean.getName());
                    dir.setType(BizParentTypeEnum.DEVICE.getType());
                    dir.setIconUrl(deviceBean.getIconUrl());
                    dir.setDisplayOrder(deviceBean.getDisplayOrder());
                    dirInRoom.add(dir);
                    dirs.add(dir);
                }
            }

            // Ascending displayOrder. For example, orders 3, 1, 2 sort to 1, 2, 3.
            Collections.sort(dirInRoom, new Comparator() { //进行排序
                @Override
                public int compare(Object o, Object t1) {
                    return compareDisplayOrder((DeviceInRoomBean)o, (DeviceInRoomBean)t1);
                }
                public int compareDisplayOrder(DeviceInRoomBean item, DeviceInRoomBean item2) {
                    return item.getDisplayOrder() - item2.getDisplayOrder();
                }
            });

            tRoomBean.setIds(dirInRoom);
            tRoomBean.setName(roomBean.getName());
            tRoomBean.setRoomId(roomBean.getRoomId());
            tRoomBeans.add(tRoomBean);
        }
        return tRoomBeans;
    }

    /**
     * A null cached bean triggers a network fetch whose failure posts what 3. A cached bean is
     * dispatched synchronously.
     */
    public void loadHomeDetail(long homeId) {
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean == null) {
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean bean) {
                    dispatchHome(bean);
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    resultError(3, errorCode, errorMsg);
                }
            });
        } else {
            dispatchHome(homeBean);
        }
    }

    private void dispatchHome(HomeBean bean) {
        List<DeviceInRoomBean> dirs = new ArrayList<>();
        // dirs is filled as a side effect of convertRooms with every item that belongs to a room.
        List<TRoomBean> roomBeans = convertRooms(bean.getRooms(), dirs);
        List<DeviceBean> deviceBeans = bean.getDeviceList();
        List<GroupBean> groupBeans = bean.getGroupList();
        // Home-wide entries are built without room name or displayOrder.
        List<DeviceInRoomBean> dirsTmp = new ArrayList<>();
        for (GroupBean groupBean : groupBeans) {
            DeviceInRoomBean dir = new DeviceInRoomBean();
            dir.setId(groupBean.getId() + "");
            dir.setName(groupBean.getName());
            dir.setType(BizParentTypeEnum.GROUP.getType());
            dir.setIconUrl(groupBean.getIconUrl());
            dirsTmp.add(dir);
        }
        for (DeviceBean deviceBean : deviceBeans) {
            DeviceInRoomBean dir = new DeviceInRoomBean();
            dir.setId(deviceBean.getDevId());
            dir.setName(deviceBean.getName());
            dir.setType(BizParentTypeEnum.DEVICE.getType());
            dir.setIconUrl(deviceBean.getIconUrl());
            dirsTmp.add(dir);
        }

        // Equal sizes keep the room-derived list. Otherwise, entries that equals() matches against
        // room items are dropped and the room items appended, so unassigned items come first. For
        // example, 5 home items with 3 in rooms gives 2 unassigned items followed by the 3 room
        // items.
        if (dirsTmp.size() != dirs.size()) {
            dirsTmp.removeAll(dirs);
            dirsTmp.addAll(dirs);
            dirs = dirsTmp;
        }

        // Rooms are posted as what 1 and the item list as what 7, in that order.
        resultSuccess(1, roomBeans);
        resultSuccess(7, dirs);
    }

    @Override
    public void sortRooms(long homeId, List<TRoomBean> list) {
        // Room ids are collected in the list's current order, which is the order sent to the SDK.
        // Success posts what 2 and failure posts what 6.
        List<Long> ids = new ArrayList<>();
        for (TRoomBean bean : list) {
            ids.add(bean.getRoomId());
        }
        TuyaHomeSdk.newHomeInstance(homeId).sortRoom(ids, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(6, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(2, null);
            }
        });
    }

    @Override
    public void removeRoom(long homeId, TRoomBean bean) {
        // Success posts what 4 and failure posts what 5.
        TuyaHomeSdk.newHomeInstance(homeId).removeRoom(bean.getRoomId(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(5, code, error);
            }

            @Override
            public void onSuccess() {
                resultSuccess(4, null);
            }
        });
    }

    @Override
    public FamilyBean getFamilyBean() {
        // Without a cached HomeBean, the returned bean carries only the home id. The scratch list
        // collects devices that are then discarded.
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeBean();
        FamilyBean bean = new FamilyBean();
        bean.setHomeId(FamilyManager.getInstance().getCurrentHomeId());
        if (homeBean != null) {
            ArrayList<DeviceInRoomBean> list = new ArrayList<>();
            bean.setRooms(convertRooms(homeBean.getRooms(),list));
            bean.setLat(homeBean.getLat());
            bean.setLon(homeBean.getLon());
            bean.setAddress(homeBean.getGeoName());
            bean.setFamilyName(homeBean.getName());
            bean.setHomeId(homeBean.getHomeId());
        }
        return bean;
    }

    @Override
    public void onDestroy() {

    }
}
