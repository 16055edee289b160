// Stand-in for the vendor's cloud answers about homes: the SDK beans made from the home store (Homes) as one user sees them.
package standin;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.tuya.smart.sdk.bean.UiInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/** Callers hold the cloud's lock. */
public final class HomeBeans {
    private HomeBeans() {
    }

    /**
     * The home with its rooms, devices and groups, and the devices and groups that other accounts share with
     * {@code uid}; {@code admin} when {@code uid} is one of its admins.
     */
    public static HomeBean home(Homes homes, Homes.Home home, String uid) {
        HomeBean bean = new HomeBean();
        bean.setHomeId(home.id);
        bean.setName(home.name);
        bean.setGeoName(home.geoName);
        bean.setLat(home.lat);
        bean.setLon(home.lon);
        Homes.Member me = home.member(uid);
        bean.setAdmin(me != null && me.admin);
        List<DeviceBean> devices = new ArrayList<>();
        for (String devId : home.devIds) {
            devices.add(device(homes, homes.devices.get(devId), null));
        }
        bean.setDeviceList(devices);
        List<GroupBean> groups = new ArrayList<>();
        for (Long groupId : home.groupIds) {
            groups.add(group(homes, homes.groups.get(groupId)));
        }
        bean.setGroupList(groups);
        List<DeviceBean> sharedDevices = new ArrayList<>();
        List<GroupBean> sharedGroups = new ArrayList<>();
        for (ReceivedShares.Relation share : Cloud.get().state(ReceivedShares.class).received(uid)) {
            for (String devId : share.devIds) {
                DeviceBean device = device(homes, homes.devices.get(devId), null);
                device.setIsShare(true);
                sharedDevices.add(device);
            }
            for (Long groupId : share.groupIds) {
                GroupBean group = group(homes, homes.groups.get(groupId));
                group.setShare(true);
                sharedGroups.add(group);
            }
        }
        bean.setSharedDeviceList(sharedDevices);
        bean.setSharedGroupList(sharedGroups);
        bean.setMeshList(Cloud.get().state(Meshes.Networks.class).of(home.id));
        List<RoomBean> rooms = new ArrayList<>();
        for (Homes.Room room : home.rooms) {
            rooms.add(room(homes, home, room));
        }
        bean.setRooms(rooms);
        return bean;
    }

    public static RoomBean room(Homes homes, Homes.Home home, Homes.Room room) {
        RoomBean bean = new RoomBean();
        bean.setRoomId(room.id);
        bean.setName(room.name);
        bean.setBackground(room.background);
        bean.setDisplayOrder(home.rooms.indexOf(room));
        List<DeviceBean> devices = new ArrayList<>();
        for (String devId : room.devIds) {
            DeviceBean device = device(homes, homes.devices.get(devId), null);
            device.setDisplayOrder(devices.size());
            devices.add(device);
        }
        bean.setDeviceList(devices);
        List<GroupBean> groups = new ArrayList<>();
        for (Long groupId : room.groupIds) {
            GroupBean group = group(homes, homes.groups.get(groupId));
            group.setDisplayOrder(devices.size() + groups.size());
            groups.add(group);
        }
        bean.setGroupList(groups);
        return bean;
    }

    /** The device's facts written into {@code into} (a new bean when null), which is answered. */
    public static DeviceBean device(Homes homes, Homes.Device device, DeviceBean into) {
        DeviceBean bean = into == null ? new DeviceBean() : into;
        Homes.Product product = homes.product(device.productId);
        bean.setDevId(device.devId);
        bean.setName(device.name);
        bean.setProductId(device.productId);
        bean.setProductBean(product(product));
        bean.setCategory(product.category);
        bean.setIconUrl(device.iconUrl != null ? device.iconUrl : product.iconUrl);
        bean.setUuid(device.uuid);
        bean.setLocalKey(device.localKey);
        bean.setAbility(device.ability);
        bean.setMeshId(device.meshId);
        bean.setNodeId(device.nodeId);
        bean.setIsOnline(device.online);
        // The stub copies the cloud online flag into the local-online flag as well, so a device
        // that is online in the cloud also shows as reachable on the local network; the SDK tracks
        // these two states apart.
        bean.setIsLocalOnline(device.online);
        bean.setIsShare(false);
        bean.setTime(device.time);
        bean.setDpMaxTime(device.dpTime);
        bean.setErrorCode(device.errorCode);
        bean.setVerSw(device.verSw);
        bean.setPv(device.pv);
        bean.setVirtual(device.virtual);
        bean.setGwType(device.virtual ? "v" : null);
        bean.setSupportGroup(product.supportGroup);
        bean.setAttribute(product.attribute);
        bean.setUi(product.ui);
        bean.setUiType(product.uiType);
        bean.setRnFind(product.ui != null);
        bean.setUiConfig(new LinkedHashMap<String, Object>());
        bean.setUiPhase(product.uiPhase);
        bean.setUiName(product.uiName);
        bean.setSkills(new LinkedHashMap<>(product.skills));
        bean.setI18nTime(product.i18nTime);
        bean.setTimezoneId(device.timezoneId);
        bean.setDps(new LinkedHashMap<>(device.dps));
        return bean;
    }

    public static ProductBean product(Homes.Product product) {
        ProductBean bean = new ProductBean();
        bean.setId(product.id);
        bean.setName(product.name);
        bean.setCategory(product.category);
        bean.setCapability(product.capability);
        bean.setAttribute(product.attribute);
        bean.getSchemaInfo().setSchema(product.schema);
        if (product.ui != null) {
            UiInfo ui = new UiInfo();
            ui.setUi(product.ui);
            ui.setType(product.uiType);
            ui.setUiConfig(new LinkedHashMap<String, Object>());
            bean.setUiInfo(ui);
        }
        return bean;
    }

    public static GroupBean group(Homes homes, Homes.Group group) {
        GroupBean bean = new GroupBean();
        Homes.Product product = homes.product(group.productId);
        bean.setId(group.id);
        bean.setName(group.name);
        bean.setProductId(group.productId);
        bean.setCategory(product.category);
        bean.setIconUrl(product.iconUrl);
        bean.setType(group.type);
        bean.setMeshId(group.meshId);
        bean.setLocalId(group.localId);
        bean.setTime(group.time);
        bean.setDps(new LinkedHashMap<>(group.dps));
        bean.setDevIds(new ArrayList<>(group.devIds));
        List<DeviceBean> devices = new ArrayList<>();
        for (String devId : group.devIds) {
            devices.add(device(homes, homes.devices.get(devId), null));
        }
        bean.setDeviceBeans(devices);
        return bean;
    }

    public static MemberBean member(Homes.Member member) {
        MemberBean bean = new MemberBean();
        bean.setMemberId(member.id);
        bean.setHomeId(member.homeId);
        bean.setUid(member.uid);
        bean.setNickName(member.nickName);
        bean.setAccount(member.account);
        bean.setHeadPic(member.headPic);
        bean.setAdmin(member.admin);
        return bean;
    }
}
