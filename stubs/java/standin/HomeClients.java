// Stand-in for the vendor SDK's home, room, device and group handles: requests to the in-memory cloud (HomeApis) and reads of its home store.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.api.IGetDataPointStatCallback;
import com.tuya.smart.android.device.api.IPropertyCallback;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.DataPointTypeEnum;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeDataManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeManager;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.api.ITuyaRoom;
import com.tuya.smart.home.sdk.bean.DeviceAndGroupInRoomBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaGetRoomListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.callback.ITuyaRoomResultCallback;
import com.tuya.smart.home.sdk.utils.SchemaMapper;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.api.ITuyaDevice;
import com.tuya.smart.sdk.api.ITuyaGateway;
import com.tuya.smart.sdk.api.ITuyaGroup;
import com.tuya.smart.sdk.api.ITuyaZigbeeGroup;
import com.tuya.smart.sdk.api.WifiSignalListener;
import com.tuya.smart.sdk.bean.BlueMeshBean;
import com.tuya.smart.sdk.bean.CloudZigbeeGroupCreateBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.GroupDeviceBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;
import com.tuya.smart.sdk.enums.TYDevicePublishModeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The objects TuyaHomeSdk hands out for homes, rooms, devices and groups. Changes and cloud reads are API
 * requests answered by {@link HomeApis} (callbacks on the main thread); the data manager and the
 * synchronous reads look at {@link Homes} directly, as the signed-in user sees it.
 */
public final class HomeClients {
    private HomeClients() {
    }

    /** The outcome of one request, already converted. */
    private interface Done<T> {
        void onSuccess(T result);

        void onError(String code, String error);
    }

    private static ApiParams params(String api, Object... keyValues) {
        ApiParams params = new ApiParams(api, "1.0");
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.putPostData((String) keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    private static <T> Business.ResultListener<T> listener(final Done<T> done) {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse response, T bean, String apiName) {
                done.onError(response.getErrorCode(), response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, T bean, String apiName) {
                done.onSuccess(bean);
            }
        };
    }

    private static <T> void request(ApiParams params, Class<T> type, Done<T> done) {
        new Business().asyncRequest(params, type, listener(done));
    }

    private static <T> void requestList(ApiParams params, Class<T> type, Done<ArrayList<T>> done) {
        new Business().asyncArrayList(params, type, listener(done));
    }

    /** A request answered by true; its outcome goes to {@code callback} (may be null). */
    private static void request(ApiParams params, final IResultCallback callback) {
        request(params, Boolean.class, new Done<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        });
    }

    private static <T> Done<T> toResult(final ITuyaResultCallback<T> callback) {
        return new Done<T>() {
            @Override
            public void onSuccess(T result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        };
    }

    private static Done<HomeBean> toHome(final ITuyaHomeResultCallback callback) {
        return new Done<HomeBean>() {
            @Override
            public void onSuccess(HomeBean result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onError(String code, String error) {
                if (callback != null) {
                    callback.onError(code, error);
                }
            }
        };
    }

    private static Homes homes() {
        return Cloud.get().state(Homes.class);
    }

    private static HomeEvents events() {
        return Cloud.get().state(HomeEvents.class);
    }

    /** The signed-in user's uid, or null. */
    private static String uid() {
        Users.Account me = Cloud.get().users().current();
        return me == null ? null : me.uid;
    }

    /** The device when it is in a home of the signed-in user or shared with them, else null (cloud lock held). */
    private static Homes.Device visibleDevice(Homes homes, String devId, String uid) {
        Homes.Device device = devId == null ? null : homes.devices.get(devId);
        if (device == null) {
            return null;
        }
        return visibleHome(homes, device.homeId, uid) != null || Cloud.get().state(ReceivedShares.class).isShared(devId, uid) ? device : null;
    }

    private static Homes.Home visibleHome(Homes homes, long homeId, String uid) {
        Homes.Home home = homes.homes.get(homeId);
        return home != null && home.member(uid) != null ? home : null;
    }

    public static class HomeManager implements ITuyaHomeManager {
        @Override
        public void queryHomeList(final ITuyaGetHomeListCallback callback) {
            requestList(params("tuya.m.home.list"), HomeBean.class, new Done<ArrayList<HomeBean>>() {
                @Override
                public void onSuccess(ArrayList<HomeBean> result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }

        @Override
        public void createHome(String name, double lon, double lat, String geoName, List<String> rooms, ITuyaHomeResultCallback callback) {
            request(params("tuya.m.home.add", "name", name, "lon", lon, "lat", lat, "geoName", geoName,
                    "rooms", JSON.toJSONString(rooms == null ? Collections.emptyList() : rooms)), HomeBean.class, toHome(callback));
        }
    }

    /**
     * Answers from the cloud's home store at once. A device is answered as the same DeviceBean object each
     * time, brought up to date on each read.
     */
    public static class DataManager implements ITuyaHomeDataManager {
        private final Map<String, DeviceBean> deviceBeans = new HashMap<>();

        private DeviceBean cached(Homes homes, Homes.Device device) {
            DeviceBean bean = deviceBeans.get(device.devId);
            bean = HomeBeans.device(homes, device, bean);
            bean.setIsShare(visibleHome(homes, device.homeId, uid()) == null);
            deviceBeans.put(device.devId, bean);
            return bean;
        }

        @Override
        public DeviceBean getDeviceBean(String devId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = homes();
                Homes.Device device = visibleDevice(homes, devId, uid());
                if (device == null) {
                    deviceBeans.remove(devId);
                    return null;
                }
                return cached(homes, device);
            }
        }

        @Override
        public GroupBean getGroupBean(long groupId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = homes();
                Homes.Group group = homes.groups.get(groupId);
                boolean shared = group != null && visibleHome(homes, group.homeId, uid()) == null;
                if (group == null || shared && !cloud.state(ReceivedShares.class).isShared(groupId, uid())) {
                    return null;
                }
                GroupBean bean = HomeBeans.group(homes, group);
                bean.setShare(shared);
                return bean;
            }
        }

        @Override
        public HomeBean getHomeBean(long homeId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = homes();
                String uid = uid();
                Homes.Home home = visibleHome(homes, homeId, uid);
                return home == null ? null : HomeBeans.home(homes, home, uid);
            }
        }

        @Override
        public ProductBean getProductBean(String productId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes.Product product = productId == null ? null : homes().products.get(productId);
                return product == null ? null : HomeBeans.product(product);
            }
        }

        @Override
        public RoomBean getDeviceRoomBean(String devId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = homes();
                Homes.Device device = visibleDevice(homes, devId, uid());
                // a device shared with the user is in a room of its owner's home only
                Homes.Room room = device == null || visibleHome(homes, device.homeId, uid()) == null ? null : homes.roomOfDevice(devId);
                return room == null ? null : HomeBeans.room(homes, homes.homes.get(device.homeId), room);
            }
        }

        @Override
        public Map<String, Object> getDps(String devId) {
            DeviceBean bean = getDeviceBean(devId);
            return bean == null ? null : bean.getDps();
        }

        @Override
        public DeviceRespBean getDevRespBean(String devId) {
            DeviceBean bean = getDeviceBean(devId);
            if (bean == null) {
                return null;
            }
            DeviceRespBean resp = new DeviceRespBean();
            resp.setDevId(devId);
            resp.setDps(new LinkedHashMap<>(bean.getDps()));
            resp.setResptime(System.currentTimeMillis());
            return resp;
        }

        @Override
        public List<DeviceBean> getHomeDeviceList(long homeId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = homes();
                List<DeviceBean> result = new ArrayList<>();
                Homes.Home home = visibleHome(homes, homeId, uid());
                if (home != null) {
                    for (String devId : home.devIds) {
                        result.add(cached(homes, homes.devices.get(devId)));
                    }
                }
                return result;
            }
        }

        @Override
        public List<DeviceBean> getGroupDeviceList(long groupId) {
            GroupBean group = getGroupBean(groupId);
            List<DeviceBean> result = new ArrayList<>();
            if (group != null) {
                for (String devId : group.getDevIds()) {
                    DeviceBean device = getDeviceBean(devId);
                    if (device != null) {
                        result.add(device);
                    }
                }
            }
            return result;
        }

        @Override
        public List<DeviceBean> getMeshDeviceList(String meshId) {
            return getSubDeviceBean(meshId);
        }

        @Override
        public List<DeviceBean> getSubDeviceBean(String devId) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = homes();
                String uid = uid();
                List<DeviceBean> result = new ArrayList<>();
                for (Homes.Device device : homes.subDevices(devId)) {
                    if (visibleDevice(homes, device.devId, uid) != null) {
                        result.add(cached(homes, device));
                    }
                }
                return result;
            }
        }

        @Override
        public DeviceBean getSubDeviceBeanByNodeId(String meshId, String nodeId) {
            for (DeviceBean device : getSubDeviceBean(meshId)) {
                if (nodeId != null && nodeId.equals(device.getNodeId())) {
                    return device;
                }
            }
            return null;
        }

        @Override
        public Map<String, SchemaBean> getSchema(String id) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = homes();
                Homes.Device device = visibleDevice(homes, id, uid());
                Homes.Product product = homes.products.get(device != null ? device.productId : id);
                return product == null ? null : SchemaMapper.toSchemaMap(product.schema);
            }
        }

        @Override
        public void queryDev(String devId, final ITuyaDataCallback<DeviceBean> callback) {
            request(params("tuya.m.device.query", "devId", devId), DeviceBean.class, new Done<DeviceBean>() {
                @Override
                public void onSuccess(DeviceBean result) {
                    if (callback != null) {
                        DeviceBean cached = getDeviceBean(result.getDevId());
                        callback.onSuccess(cached != null ? cached : result);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }
    }

    public static class Home implements ITuyaHome {
        protected final long homeId;

        public Home(long homeId) {
            this.homeId = homeId;
        }

        @Override
        public void getHomeDetail(ITuyaHomeResultCallback callback) {
            request(params("tuya.m.home.get", "homeId", homeId), HomeBean.class, toHome(callback));
        }

        @Override
        public void getHomeLocalCache(final ITuyaHomeResultCallback callback) {
            final HomeBean home = getHomeBean();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback == null) {
                        return;
                    }
                    if (home != null) {
                        callback.onSuccess(home);
                    } else {
                        callback.onError(Homes.HOME_NOT_EXISTS, "The home is not known");
                    }
                }
            });
        }

        @Override
        public HomeBean getHomeBean() {
            return com.tuya.smart.home.sdk.TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        }

        @Override
        public void updateHome(String name, double lon, double lat, String geoName, IResultCallback callback) {
            request(params("tuya.m.home.update", "homeId", homeId, "name", name, "lon", lon, "lat", lat, "geoName", geoName), callback);
        }

        @Override
        public void dismissHome(IResultCallback callback) {
            request(params("tuya.m.home.remove", "homeId", homeId), callback);
        }

        @Override
        public void addRoom(String name, final ITuyaRoomResultCallback callback) {
            request(params("tuya.m.room.add", "homeId", homeId, "name", name), RoomBean.class, new Done<RoomBean>() {
                @Override
                public void onSuccess(RoomBean result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }

        @Override
        public void removeRoom(long roomId, IResultCallback callback) {
            request(params("tuya.m.room.remove", "homeId", homeId, "roomId", roomId), callback);
        }

        @Override
        public void sortRoom(List<Long> idList, IResultCallback callback) {
            request(params("tuya.m.room.sort", "homeId", homeId, "roomIds", JSON.toJSONString(idList)), callback);
        }

        @Override
        public void queryRoomList(final ITuyaGetRoomListCallback callback) {
            requestList(params("tuya.m.room.list", "homeId", homeId), RoomBean.class, new Done<ArrayList<RoomBean>>() {
                @Override
                public void onSuccess(ArrayList<RoomBean> result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }

        @Override
        public List<RoomBean> queryRoomInfoByDevice(List<DeviceBean> devices) {
            List<String> ids = new ArrayList<>();
            for (DeviceBean device : devices) {
                ids.add(device.getDevId());
            }
            List<RoomBean> result = new ArrayList<>();
            HomeBean home = getHomeBean();
            if (home != null) {
                for (RoomBean room : home.getRooms()) {
                    for (DeviceBean device : room.getDeviceList()) {
                        if (ids.contains(device.getDevId())) {
                            result.add(room);
                            break;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public List<RoomBean> queryRoomInfoByGroup(List<GroupBean> groups) {
            List<Long> ids = new ArrayList<>();
            for (GroupBean group : groups) {
                ids.add(group.getId());
            }
            List<RoomBean> result = new ArrayList<>();
            HomeBean home = getHomeBean();
            if (home != null) {
                for (RoomBean room : home.getRooms()) {
                    for (GroupBean group : room.getGroupList()) {
                        if (ids.contains(group.getId())) {
                            result.add(room);
                            break;
                        }
                    }
                }
            }
            return result;
        }

        @Override
        public void createGroup(String productId, String name, List<String> devIds, ITuyaResultCallback<Long> callback) {
            request(params("tuya.m.group.add", "homeId", homeId, "productId", productId, "name", name,
                    "devIds", JSON.toJSONString(devIds)), Long.class, toResult(callback));
        }

        @Override
        public void createBlueMesh(String meshName, ITuyaResultCallback<BlueMeshBean> callback) {
            request(params("tuya.m.mesh.create", "homeId", homeId, "name", meshName), BlueMeshBean.class, toResult(callback));
        }

        @Override
        public void createZigbeeGroup(String productId, String meshId, int type, String name, ITuyaResultCallback<CloudZigbeeGroupCreateBean> callback) {
            request(params("tuya.m.group.zigbee.add", "homeId", homeId, "productId", productId, "meshId", meshId, "name", name),
                    CloudZigbeeGroupCreateBean.class, toResult(callback));
        }

        @Override
        public void queryDeviceListToAddGroup(long groupId, String productId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
            queryCandidates(params("tuya.m.group.device.candidates", "homeId", homeId, "groupId", groupId, "productId", productId), callback);
        }

        @Override
        public void queryZigbeeDeviceListToAddGroup(long groupId, String productId, String meshId, ITuyaResultCallback<List<GroupDeviceBean>> callback) {
            queryCandidates(params("tuya.m.group.device.candidates", "homeId", homeId, "groupId", groupId, "productId", productId,
                    "meshId", meshId), callback);
        }

        private void queryCandidates(ApiParams params, final ITuyaResultCallback<List<GroupDeviceBean>> callback) {
            requestList(params, GroupDeviceBean.class, new Done<ArrayList<GroupDeviceBean>>() {
                @Override
                public void onSuccess(ArrayList<GroupDeviceBean> result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }

        @Override
        public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
            events().registerHome(homeId, listener);
        }

        @Override
        public void unRegisterHomeStatusListener(ITuyaHomeStatusListener listener) {
            events().unregisterHome(homeId, listener);
        }
    }

    public static class Room implements ITuyaRoom {
        private final long roomId;

        public Room(long roomId) {
            this.roomId = roomId;
        }

        @Override
        public void updateRoom(String name, IResultCallback callback) {
            request(params("tuya.m.room.update", "roomId", roomId, "name", name), callback);
        }

        @Override
        public void addDevice(String devId, IResultCallback callback) {
            request(params("tuya.m.room.device.add", "roomId", roomId, "devId", devId), callback);
        }

        @Override
        public void removeDevice(String devId, IResultCallback callback) {
            request(params("tuya.m.room.device.remove", "roomId", roomId, "devId", devId), callback);
        }

        @Override
        public void addGroup(long groupId, IResultCallback callback) {
            request(params("tuya.m.room.group.add", "roomId", roomId, "groupId", groupId), callback);
        }

        @Override
        public void removeGroup(long groupId, IResultCallback callback) {
            request(params("tuya.m.room.group.remove", "roomId", roomId, "groupId", groupId), callback);
        }

        @Override
        public void moveDevGroupListFromRoom(List<DeviceAndGroupInRoomBean> list, IResultCallback callback) {
            request(params("tuya.m.room.relation.save", "roomId", roomId, "list", JSON.toJSONString(list)), callback);
        }
    }

    public static class Device implements ITuyaDevice {
        protected final String devId;
        private IDevListener listener;

        public Device(String devId) {
            this.devId = devId;
        }

        @Override
        public void removeDevice(IResultCallback callback) {
            request(params("tuya.m.device.remove", "devId", devId), callback);
        }

        @Override
        public void renameDevice(String name, IResultCallback callback) {
            request(params("tuya.m.device.rename", "devId", devId, "name", name), callback);
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            request(params("tuya.m.device.dp.publish", "devId", devId, "dps", dps), callback);
        }

        /** Local and cloud sending reach the device alike here. */
        @Override
        public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
            // The mode argument is dropped, so a local-only or cloud-only publish goes out as the
            // same cloud request; in the SDK the mode chooses between sending over the local
            // network, over the cloud, or either.
            publishDps(dps, callback);
        }

        @Override
        public synchronized void registerDevListener(IDevListener listener) {
            unRegisterDevListener();
            this.listener = listener;
            if (listener != null) {
                events().register(devId, listener);
            }
        }

        @Override
        public synchronized void unRegisterDevListener() {
            if (listener != null) {
                events().unregister(devId, listener);
                listener = null;
            }
        }

        @Override
        public void getDp(String dpId, IResultCallback callback) {
            getDpList(Collections.singletonList(dpId), callback);
        }

        @Override
        public void getDpList(List<String> dpIds, IResultCallback callback) {
            request(params("tuya.m.device.dp.get", "devId", devId, "dpIds", JSON.toJSONString(dpIds)), callback);
        }

        @Override
        public void resetFactory(IResultCallback callback) {
            request(params("tuya.m.device.reset", "devId", devId), callback);
        }

        @Override
        public void requestWifiSignal(final WifiSignalListener listener) {
            request(params("tuya.m.device.wifi.signal", "devId", devId), com.alibaba.fastjson.JSONObject.class,
                    new Done<com.alibaba.fastjson.JSONObject>() {
                        @Override
                        public void onSuccess(com.alibaba.fastjson.JSONObject result) {
                            if (listener != null) {
                                listener.onSignalValueFind(result.getString("signal"));
                            }
                        }

                        @Override
                        public void onError(String code, String error) {
                            if (listener != null) {
                                listener.onError(code, error);
                            }
                        }
                    });
        }

        @Override
        public void queryData(String dps, IResultCallback callback) {
            Object parsed = JSON.parse(dps);
            List<String> dpIds = new ArrayList<>();
            if (parsed instanceof JSONArray) {
                dpIds.addAll(((JSONArray) parsed).toJavaList(String.class));
            } else if (parsed instanceof Map) {
                for (Object key : ((Map<?, ?>) parsed).keySet()) {
                    dpIds.add(String.valueOf(key));
                }
            }
            getDpList(dpIds, callback);
        }

        @Override
        public void getDeviceProperty(final IPropertyCallback<Map> callback) {
            request(params("s.m.dev.property.get", "devId", devId), Map.class, new Done<Map>() {
                @Override
                public void onSuccess(Map result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }

        @Override
        public void saveDeviceProperty(String key, String value, IResultCallback callback) {
            request(params("s.m.dev.property.save", "devId", devId, "code", key, "value", value), callback);
        }

        /** The cloud keeps no data point statistics here, and the callback has no answer to give. */
        @Override
        public void getDataPointStat(DataPointTypeEnum type, long startTime, int dateType, String groupBy, IGetDataPointStatCallback callback) {
        }

        @Override
        public void onDestroy() {
            unRegisterDevListener();
        }
    }

    public static class Group implements ITuyaGroup {
        protected final long groupId;
        private IGroupListener listener;

        public Group(long groupId) {
            this.groupId = groupId;
        }

        @Override
        public void publishDps(String dps, IResultCallback callback) {
            request(params("tuya.m.group.dp.publish", "groupId", groupId, "dps", dps), callback);
        }

        /** Local and cloud sending reach the devices alike here. */
        @Override
        public void publishDps(String dps, TYDevicePublishModeEnum mode, IResultCallback callback) {
            // The mode argument is dropped here as well, so every group publish becomes the one
            // cloud request; in the SDK the mode chooses local-network, cloud or automatic
            // sending.
            publishDps(dps, callback);
        }

        @Override
        public void renameGroup(String name, IResultCallback callback) {
            request(params("tuya.m.group.rename", "groupId", groupId, "name", name), callback);
        }

        @Override
        public void updateDeviceList(List<String> devIds, IResultCallback callback) {
            request(params("tuya.m.group.devices.update", "groupId", groupId, "devIds", JSON.toJSONString(devIds)), callback);
        }

        @Override
        public void dismissGroup(IResultCallback callback) {
            request(params("tuya.m.group.remove", "groupId", groupId), callback);
        }

        @Override
        public synchronized void registerGroupListener(IGroupListener listener) {
            unRegisterGroupListener();
            this.listener = listener;
            if (listener != null) {
                events().register(groupId, listener);
            }
        }

        @Override
        public synchronized void unRegisterGroupListener() {
            if (listener != null) {
                events().unregister(groupId, listener);
                listener = null;
            }
        }

        @Override
        public void onDestroy() {
            unRegisterGroupListener();
        }
    }

    public static class ZigbeeGroup implements ITuyaZigbeeGroup {
        private final long groupId;

        public ZigbeeGroup(long groupId) {
            this.groupId = groupId;
        }

        /** The gateway answers for each sub-device; {@code operation} (add or remove) is the app's code. */
        @Override
        public void sendCommand(String meshId, List<String> devIds, String localId, int operation, ITuyaResultCallback<ZigbeeGroupCreateResultBean> callback) {
            request(params("tuya.m.group.zigbee.command", "meshId", meshId, "devIds", JSON.toJSONString(devIds), "localId", localId,
                    "operation", operation), ZigbeeGroupCreateResultBean.class, toResult(callback));
        }

        @Override
        public void updateGroupDeviceList(long homeId, List<String> devIds, IResultCallback callback) {
            request(params("tuya.m.group.devices.update", "groupId", groupId, "devIds", JSON.toJSONString(devIds)), callback);
        }
    }

    public static class Gateway implements ITuyaGateway {
        private final String gwId;
        private ISubDevListener listener;

        public Gateway(String gwId) {
            this.gwId = gwId;
        }

        @Override
        public void getSubDevList(final ITuyaDataCallback<List<DeviceBean>> callback) {
            requestList(params("tuya.m.device.sub.list", "gwId", gwId), DeviceBean.class, new Done<ArrayList<DeviceBean>>() {
                @Override
                public void onSuccess(ArrayList<DeviceBean> result) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }

                @Override
                public void onError(String code, String error) {
                    if (callback != null) {
                        callback.onError(code, error);
                    }
                }
            });
        }

        @Override
        public synchronized void registerSubDevListener(ISubDevListener listener) {
            if (this.listener != null) {
                events().unregisterGateway(gwId, this.listener);
            }
            this.listener = listener;
            if (listener != null) {
                events().registerGateway(gwId, listener);
            }
        }
    }
}
