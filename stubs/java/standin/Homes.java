// Stand-in for the vendor's cloud home store: homes, rooms, members, products, devices with their data points and groups, in memory.
package standin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * State reached with {@code Cloud.get().state(Homes.class)}; HomeApis answers the home, room, member,
 * device and group APIs from it, and the SDK's handles (HomeClients) read it. Every change that a device,
 * group or home listener would hear is told to {@link HomeEvents}, which delivers it on the main thread.
 *
 * For tests and the pairing flow: {@link #addHome} makes a home, {@link #addDevice} puts a device (of a
 * product with a schema, with its data points) into a home, {@link #report} is a device reporting data
 * points of its own, and {@link #device}(devId).dps holds its current data points.
 */
public final class Homes {
    public static final String HOME_NOT_EXISTS = "HOME_NOT_EXISTS";
    public static final String ROOM_NOT_EXISTS = "ROOM_NOT_EXISTS";
    public static final String DEVICE_NOT_EXISTS = "DEVICE_NOT_EXISTS";
    public static final String GROUP_NOT_EXISTS = "GROUP_NOT_EXISTS";
    public static final String MEMBER_NOT_EXISTS = "MEMBER_NOT_EXISTS";
    public static final String NO_PERMISSION = "NO_PERMISSION";
    public static final String PRODUCT_NOT_EXISTS = "PRODUCT_NOT_EXISTS";

    public static final class Home {
        public final long id;
        public String name;
        /** uid of the owner. */
        public String owner;
        public String geoName;
        public double lat;
        public double lon;
        public final List<Room> rooms = new ArrayList<>();
        public final List<String> devIds = new ArrayList<>();
        public final List<Long> groupIds = new ArrayList<>();
        public final List<Member> members = new ArrayList<>();
        /** The order of the home page's sensor values (dashboard item ids) the user chose. */
        public final List<Long> dashboardOrder = new ArrayList<>();

        public Home(long id) {
            this.id = id;
        }

        public Room room(long roomId) {
            for (Room room : rooms) {
                if (room.id == roomId) {
                    return room;
                }
            }
            return null;
        }

        /** The member linked to the account {@code uid}, or null. */
        public Member member(String uid) {
            for (Member member : members) {
                if (uid != null && uid.equals(member.uid)) {
                    return member;
                }
            }
            return null;
        }
    }

    public static final class Room {
        public final long id;
        public String name;
        public String background;
        public final List<String> devIds = new ArrayList<>();
        public final List<Long> groupIds = new ArrayList<>();

        public Room(long id) {
            this.id = id;
        }
    }

    /** A member of a home; {@code uid} is the account it is linked to (null for a member without one). */
    public static final class Member {
        public final long id;
        public final long homeId;
        public String uid;
        public String nickName;
        public String countryCode;
        public String account;
        public String headPic;
        public boolean admin;

        public Member(long id, long homeId) {
            this.id = id;
            this.homeId = homeId;
        }
    }

    /** A kind of device; {@code schema} is the JSON array of its data points' schema entries. */
    public static final class Product {
        public final String id;
        public String name;
        public String category;
        public String iconUrl;
        /** Radio bits: 1 Wi-Fi, 1024 Bluetooth, 4096 Zigbee. */
        public int capability;
        public int attribute;
        public String schema = "[]";
        public boolean supportGroup = true;
        /** The control panel: its id and version ("id_version"), kind ("RN", "H5", "NA"), phase and name. */
        public String ui;
        public String uiType;
        public String uiPhase;
        public String uiName;
        /** What the product's devices can do beyond their dps (e.g. a camera's "p2pType"). */
        public Map<String, Object> skills = new LinkedHashMap<>();
        /** The panel's texts by language ({"en": {"key": "text"}}), as of {@code i18nTime}. */
        public Map<String, Object> i18n = new LinkedHashMap<>();
        public long i18nTime;

        public Product(String id) {
            this.id = id;
        }
    }

    public static final class Device {
        public final String devId;
        public String name;
        public String productId;
        public long homeId;
        public boolean online = true;
        public String iconUrl;
        public String uuid;
        public String localKey;
        /** 5: a single-BLE device that the app reaches over Bluetooth. */
        public int ability;
        /** The mesh or gateway the device belongs to, and its address there. */
        public String meshId;
        public String nodeId;
        public String verSw = "1.0.0";
        public String pv = "2.2";
        public boolean virtual;
        /** Wi-Fi signal strength in dBm, the network the device joined, its address there. */
        public int signal = -50;
        public String ssid;
        public String ip;
        public String mac;
        public String timezoneId;
        public long time = System.currentTimeMillis();
        /** Fault flags the device reports; bit 0: its last firmware upgrade failed. */
        public long errorCode;
        /** When the device last reported a data point. */
        public long dpTime = System.currentTimeMillis();
        /** Data points by dp id ("1", "2"...). */
        public final Map<String, Object> dps = new LinkedHashMap<>();
        /** Properties the app saved for the device (device property APIs). */
        public final Map<String, Object> properties = new LinkedHashMap<>();

        public Device(String devId) {
            this.devId = devId;
        }
    }

    /** A group of devices of one product, controlled together. */
    public static final class Group {
        public final long id;
        public final long homeId;
        public String name;
        public String productId;
        /** 0 cloud, 1 Bluetooth mesh, 2 Zigbee. */
        public int type;
        public String meshId;
        public String localId;
        public long time = System.currentTimeMillis();
        public final List<String> devIds = new ArrayList<>();
        public final Map<String, Object> dps = new LinkedHashMap<>();

        public Group(long id, long homeId) {
            this.id = id;
            this.homeId = homeId;
        }
    }

    private final AtomicLong ids = new AtomicLong(1000);
    public final Map<Long, Home> homes = new LinkedHashMap<>();
    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<String, Product> products = new LinkedHashMap<>();
    public final Map<Long, Group> groups = new LinkedHashMap<>();
    /** Ids of the dashboard items, by "devId/dpId". */
    public final Map<String, Long> dashboardIds = new LinkedHashMap<>();

    /** A new id for a home, room, member or group. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    private static HomeEvents events() {
        return Cloud.get().state(HomeEvents.class);
    }

    // ---- homes

    /** Makes a home owned by {@code ownerUid} (who becomes its admin member) with rooms of the given names. */
    public Home addHome(String ownerUid, String name, double lon, double lat, String geoName, List<String> roomNames) {
        Home home = new Home(nextId());
        home.name = name;
        home.owner = ownerUid;
        home.lon = lon;
        home.lat = lat;
        home.geoName = geoName;
        if (roomNames != null) {
            for (String roomName : roomNames) {
                addRoom(home, roomName);
            }
        }
        Member owner = new Member(nextId(), home.id);
        owner.uid = ownerUid;
        owner.admin = true;
        Users.Account account = findAccount(ownerUid);
        if (account != null) {
            owner.nickName = TextUtils.isEmpty(account.nickName) ? account.username() : account.nickName;
            owner.account = account.username();
            owner.countryCode = account.countryCode;
            owner.headPic = account.headPic;
        }
        home.members.add(owner);
        homes.put(home.id, home);
        return home;
    }

    public Home home(long homeId) throws CloudException {
        Home home = homes.get(homeId);
        if (home == null) {
            throw new CloudException(HOME_NOT_EXISTS, "The home does not exist");
        }
        return home;
    }

    /** The homes {@code uid} is a member of, in the order they were made. */
    public List<Home> homesOf(String uid) {
        List<Home> result = new ArrayList<>();
        for (Home home : homes.values()) {
            if (home.member(uid) != null) {
                result.add(home);
            }
        }
        return result;
    }

    /** The home, checked to have {@code uid} as a member (as an admin when {@code admin}). */
    public Home homeOf(long homeId, String uid, boolean admin) throws CloudException {
        Home home = home(homeId);
        Member member = home.member(uid);
        if (member == null || (admin && !member.admin)) {
            throw new CloudException(NO_PERMISSION, "You may not change this home");
        }
        return home;
    }

    /** Removes the home with its devices and groups. */
    public void removeHome(long homeId) throws CloudException {
        Home home = home(homeId);
        for (String devId : new ArrayList<>(home.devIds)) {
            removeDevice(devId);
        }
        for (Long groupId : new ArrayList<>(home.groupIds)) {
            removeGroup(groupId);
        }
        homes.remove(homeId);
    }

    // ---- rooms

    public Room addRoom(Home home, String name) {
        Room room = new Room(nextId());
        room.name = name;
        home.rooms.add(room);
        return room;
    }

    /** The room and the home it is in. */
    public Room room(long roomId) throws CloudException {
        return homeOfRoom(roomId).room(roomId);
    }

    public Home homeOfRoom(long roomId) throws CloudException {
        for (Home home : homes.values()) {
            if (home.room(roomId) != null) {
                return home;
            }
        }
        throw new CloudException(ROOM_NOT_EXISTS, "The room does not exist");
    }

    /** The room a device is in, or null. */
    public Room roomOfDevice(String devId) {
        Device device = devices.get(devId);
        Home home = device == null ? null : homes.get(device.homeId);
        if (home != null) {
            for (Room room : home.rooms) {
                if (room.devIds.contains(devId)) {
                    return room;
                }
            }
        }
        return null;
    }

    /** Puts the device into {@code room} (out of any other room of its home); room null: into no room. */
    public void placeDevice(String devId, Room room) throws CloudException {
        Device device = device(devId);
        for (Room r : home(device.homeId).rooms) {
            r.devIds.remove(devId);
        }
        if (room != null) {
            room.devIds.add(devId);
        }
        events().deviceInfo(devId);
    }

    public void placeGroup(long groupId, Room room) throws CloudException {
        Group group = group(groupId);
        for (Room r : home(group.homeId).rooms) {
            r.groupIds.remove(groupId);
        }
        if (room != null) {
            room.groupIds.add(groupId);
        }
        events().groupInfo(groupId);
    }

    // ---- products and devices

    /** The product, made (named as its id, with an empty schema) when the cloud does not know it yet. */
    public Product product(String productId) {
        Product product = products.get(productId);
        if (product == null) {
            product = new Product(productId);
            product.name = productId;
            products.put(productId, product);
        }
        return product;
    }

    /**
     * Adds a device of product {@code productId} to the home, online and in no room. A non-null
     * {@code schema} (a JSON array of schema entries) becomes the product's schema. Home status listeners
     * hear of it.
     */
    public Device addDevice(long homeId, String name, String productId, String schema, Map<String, Object> dps) throws CloudException {
        return addDevice(newDevId(), homeId, name, productId, schema, dps);
    }

    /** Like the other addDevice, for a device that brings its own id (a paired device keeps its uuid as id). */
    public Device addDevice(String devId, long homeId, String name, String productId, String schema, Map<String, Object> dps) throws CloudException {
        Home home = home(homeId);
        Product product = product(productId);
        if (schema != null) {
            product.schema = schema;
        }
        Device device = new Device(devId);
        device.name = TextUtils.isEmpty(name) ? product.name : name;
        device.productId = productId;
        device.homeId = homeId;
        device.iconUrl = product.iconUrl;
        device.uuid = device.devId;
        device.localKey = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        if (dps != null) {
            device.dps.putAll(dps);
        }
        devices.put(device.devId, device);
        home.devIds.add(device.devId);
        events().deviceAdded(homeId, device.devId);
        return device;
    }

    private String newDevId() {
        String id;
        do {
            id = "vdev" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        } while (devices.containsKey(id));
        return id;
    }

    public Device device(String devId) throws CloudException {
        Device device = devId == null ? null : devices.get(devId);
        if (device == null) {
            throw new CloudException(DEVICE_NOT_EXISTS, "The device does not exist");
        }
        return device;
    }

    /** The device, checked to be in a home {@code uid} is a member of. */
    public Device deviceOf(String devId, String uid) throws CloudException {
        Device device = device(devId);
        homeOf(device.homeId, uid, false);
        return device;
    }

    /** Removes the device from its home, rooms and groups; its listeners hear onRemoved. */
    public void removeDevice(String devId) throws CloudException {
        Device device = device(devId);
        Home home = homes.get(device.homeId);
        if (home != null) {
            home.devIds.remove(devId);
            for (Room room : home.rooms) {
                room.devIds.remove(devId);
            }
        }
        for (Group group : groups.values()) {
            if (group.devIds.remove(devId)) {
                events().groupInfo(group.id);
            }
        }
        devices.remove(devId);
        events().deviceRemoved(device.homeId, devId);
        if (device.meshId != null) {
            events().subRemoved(device.meshId, devId);
        }
    }

    public void renameDevice(String devId, String name) throws CloudException {
        Device device = device(devId);
        device.name = name;
        events().deviceInfo(devId);
        if (device.meshId != null) {
            events().subInfo(device.meshId, devId);
        }
    }

    /**
     * The device reports data points (its own change, or the outcome of a command): they replace its
     * current values, and its listeners hear onDpUpdate with just these dps.
     */
    public void report(String devId, Map<String, Object> dps) throws CloudException {
        Device device = device(devId);
        if (dps == null || dps.isEmpty()) {
            return;
        }
        device.dps.putAll(dps);
        device.dpTime = System.currentTimeMillis();
        Cloud.get().state(History.class).record(devId, dps);
        events().dpUpdate(devId, JSON.toJSONString(dps));
        if (device.meshId != null) {
            events().subDp(device.meshId, devId, JSON.toJSONString(dps));
        }
    }

    /**
     * A command to the device: the dps are checked against its product's schema (known dp ids, writable,
     * of the right kind) and then reported back by the device. An offline device does not answer. A camera
     * told to format its SD card (DP 111) does it at once and then reports the format's progress (DP 117) done
     * and the card's status (DP 110) normal.
     */
    public void publish(String devId, Map<String, Object> dps) throws CloudException {
        Device device = device(devId);
        if (!device.online) {
            throw new CloudException("DEVICE_OFFLINE", "The device is offline");
        }
        DpSchema.check(product(device.productId).schema, dps);
        report(devId, dps);
        if (Boolean.TRUE.equals(dps.get("111"))) {
            if (device.dps.containsKey("117")) {
                report(devId, java.util.Collections.<String, Object>singletonMap("117", 100));
            }
            if (device.dps.containsKey("110")) {
                report(devId, java.util.Collections.<String, Object>singletonMap("110", 1));
            }
        }
    }

    /** The device goes online or offline; its listeners hear onStatusChanged. */
    public void setOnline(String devId, boolean online) throws CloudException {
        Device device = device(devId);
        if (device.online != online) {
            device.online = online;
            events().online(devId, online);
            if (device.meshId != null) {
                events().subOnline(device.meshId, devId, online);
            }
        }
    }

    /**
     * Makes the device a sub-device of the gateway {@code gwId} (a device of the same home) with the address
     * {@code nodeId}; the gateway's listeners hear onSubDevAdded.
     */
    public void attachToGateway(String devId, String gwId, String nodeId) throws CloudException {
        Device device = device(devId);
        if (device(gwId).homeId != device.homeId) {
            throw new CloudException(DEVICE_NOT_EXISTS, "The gateway is not in the device's home");
        }
        device.meshId = gwId;
        device.nodeId = nodeId;
        events().subAdded(gwId, devId);
    }

    /** The devices that are sub-devices of the gateway or mesh {@code meshId}. */
    public List<Device> subDevices(String meshId) {
        List<Device> result = new ArrayList<>();
        for (Device device : devices.values()) {
            if (meshId != null && meshId.equals(device.meshId)) {
                result.add(device);
            }
        }
        return result;
    }

    // ---- groups

    /** Makes a group of the devices {@code devIds} (all of {@code productId}, in the home). */
    public Group addGroup(long homeId, String productId, String name, List<String> devIds) throws CloudException {
        Home home = home(homeId);
        Group group = new Group(nextId(), homeId);
        group.name = name;
        group.productId = productId;
        setGroupDevices(group, devIds == null ? Collections.<String>emptyList() : devIds);
        groups.put(group.id, group);
        home.groupIds.add(group.id);
        events().groupAdded(homeId, group.id);
        return group;
    }

    public Group group(long groupId) throws CloudException {
        Group group = groups.get(groupId);
        if (group == null) {
            throw new CloudException(GROUP_NOT_EXISTS, "The group does not exist");
        }
        return group;
    }

    /** Makes the group hold exactly {@code devIds}, which must be devices of its product in its home. */
    public void setGroupDevices(Group group, List<String> devIds) throws CloudException {
        List<String> checked = new ArrayList<>();
        for (String devId : devIds) {
            Device device = device(devId);
            if (device.homeId != group.homeId || (group.productId != null && !group.productId.equals(device.productId))) {
                throw new CloudException("GROUP_DEVICE_MISMATCH", "The device cannot join this group");
            }
            if (!checked.contains(devId)) {
                checked.add(devId);
            }
        }
        group.devIds.clear();
        group.devIds.addAll(checked);
        if (group.dps.isEmpty() && !checked.isEmpty()) {
            group.dps.putAll(devices.get(checked.get(0)).dps);
        }
        if (groups.containsKey(group.id)) {
            events().groupInfo(group.id);
        }
    }

    public void removeGroup(long groupId) throws CloudException {
        Group group = group(groupId);
        Home home = homes.get(group.homeId);
        if (home != null) {
            home.groupIds.remove(groupId);
            for (Room room : home.rooms) {
                room.groupIds.remove(groupId);
            }
        }
        groups.remove(groupId);
        events().groupRemoved(group.homeId, groupId);
    }

    /**
     * A command to every device of the group: the group's dps take the values, each online member device
     * reports them, and the group's listeners hear onDpUpdate.
     */
    public void publishGroup(long groupId, Map<String, Object> dps) throws CloudException {
        Group group = group(groupId);
        DpSchema.check(product(group.productId).schema, dps);
        group.dps.putAll(dps);
        for (String devId : group.devIds) {
            if (devices.get(devId).online) {
                report(devId, dps);
            }
        }
        events().groupDp(groupId, JSON.toJSONString(dps));
    }

    // ---- members

    public Member member(long memberId) throws CloudException {
        for (Home home : homes.values()) {
            for (Member member : home.members) {
                if (member.id == memberId) {
                    return member;
                }
            }
        }
        throw new CloudException(MEMBER_NOT_EXISTS, "The member does not exist");
    }

    /**
     * Adds a member to the home. With an account (phone number or email) that the cloud knows, the member
     * is linked to it and the home shows in that account's home list.
     */
    public Member addMember(long homeId, String countryCode, String account, String nickName, boolean admin) throws CloudException {
        Home home = home(homeId);
        Member member = new Member(nextId(), homeId);
        member.countryCode = countryCode;
        member.account = account;
        member.nickName = nickName;
        member.admin = admin;
        if (!TextUtils.isEmpty(account)) {
            link(home, member, countryCode, account);
        }
        home.members.add(member);
        return member;
    }

    /** Links the member to the cloud account {@code account}, which must exist and not be in the home yet. */
    public void link(Home home, Member member, String countryCode, String account) throws CloudException {
        Users.Account user = Cloud.get().users().find(countryCode, account);
        if (user == null) {
            throw new CloudException(Users.USER_NOT_EXISTS, "The account does not exist");
        }
        Member existing = home.member(user.uid);
        if (existing != null && existing != member) {
            throw new CloudException("MEMBER_EXISTS", "The account is already a member of this home");
        }
        member.uid = user.uid;
        member.account = account;
        member.countryCode = countryCode;
        if (TextUtils.isEmpty(member.nickName)) {
            member.nickName = TextUtils.isEmpty(user.nickName) ? account : user.nickName;
        }
        if (member.headPic == null) {
            member.headPic = user.headPic;
        }
    }

    /** Removes the member; the home's owner cannot be removed. */
    public void removeMember(long memberId) throws CloudException {
        Member member = member(memberId);
        Home home = home(member.homeId);
        if (member.uid != null && member.uid.equals(home.owner)) {
            throw new CloudException(NO_PERMISSION, "The owner cannot leave the home");
        }
        home.members.remove(member);
    }

    static Users.Account findAccount(String uid) {
        for (Users.Account account : Cloud.get().users().all()) {
            if (account.uid.equals(uid)) {
                return account;
            }
        }
        return null;
    }
}
