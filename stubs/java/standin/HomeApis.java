// Stand-in for the vendor's cloud home APIs: homes, rooms, members, devices and their data points, groups, messages and push switch, over Homes and Messages.
package standin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.ZigbeeGroupCreateResultBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * API names answered, all for the signed-in user (post fields in brackets; a list or a dps object may come
 * as JSON text or as a List/Map). A home is answered as HomeBean, a room as RoomBean, a device as DeviceBean
 * (see HomeBeans). Reading needs membership of the home, changing a home, its rooms, members or groups
 * needs an admin member; a device is used by any member of its home.
 * <ul>
 * <li>Homes: tuya.m.home.list; tuya.m.home.get [homeId]; tuya.m.home.add [name, lon, lat, geoName, rooms]:
 *     the new home; tuya.m.home.update [homeId, name, lon, lat, geoName]; tuya.m.home.remove [homeId];
 *     tuya.m.home.leave [homeId] (a member other than the owner leaves).</li>
 * <li>Rooms: tuya.m.room.list [homeId]; tuya.m.room.add [homeId, name]: the room; tuya.m.room.update
 *     [roomId, name]; tuya.m.room.sort [homeId, roomIds]; tuya.m.room.remove [homeId, roomId];
 *     tuya.m.room.device.add/remove [roomId, devId]; tuya.m.room.group.add/remove [roomId, groupId];
 *     tuya.m.room.relation.save [roomId, list: [{id, type}]] (the room then holds exactly these devices and
 *     groups); tuya.m.room.default.list, tuya.m.room.recommend.list: [{name, sel}] room names to offer.</li>
 * <li>Members: tuya.m.member.list [homeId]: [{memberId, homeId, uid, nickName, account, headPic, admin}];
 *     tuya.m.member.get [homeId]: the user's own membership; tuya.m.member.add [homeId, countryCode,
 *     account, nickName, headPic, admin]: the member id (an account must exist and is linked);
 *     tuya.m.member.update [memberId, nickName, headPic, admin] (absent fields stay);
 *     tuya.m.member.account.update [homeId, countryCode, account, admin]; tuya.m.member.admin.update
 *     [homeId, admin] (the user's own flag; the owner stays admin); tuya.m.member.remove [memberId];
 *     tuya.m.member.devices [memberId]: {room name: [{devId, name, iconUrl, productId}]} (devices in no
 *     room under "").</li>
 * <li>Devices: tuya.m.device.query [devId]: the device; tuya.m.device.sub.list [gwId]: a gateway's sub-devices; tuya.m.device.get, tuya.m.device.sub.get [devId]:
 *     {devId, name, productId, verSw, devNetName, devStrength, ip, mac}; tuya.m.device.rename [devId, name];
 *     tuya.m.device.remove, tuya.m.device.reset [devId]; tuya.m.device.dp.publish [devId, dps] (checked
 *     against the schema, then reported back by the device); tuya.m.device.dp.get [devId, dpIds] (the device
 *     reports their current values); tuya.m.device.dp.report [devId, dps] and tuya.m.device.dp.batchreport
 *     [devId, batchDps] (the device's own reports); tuya.m.device.wifi.signal [devId]: {signal};
 *     tuya.m.device.version.update [devId, softVer, protocolVer]; tuya.m.device.timezone.update
 *     [devId, timezoneId]; s.m.dev.property.save [devId, code, value], s.m.dev.property.get [devId]:
 *     {code: value}; tuya.m.product.name.get [productId]: the name; tuya.m.device.virtual.add
 *     [productId] for the request's home (gid): {devId} of a new virtual device of a known product or one of
 *     the category list ({@link Activators#categories()}).</li>
 * <li>Groups: tuya.m.group.add [homeId, productId, name, devIds]: the group id; tuya.m.group.zigbee.add
 *     [homeId, productId, meshId, name]: {groupId, localId}; tuya.m.group.rename [groupId, name];
 *     tuya.m.group.devices.update [groupId, devIds]; tuya.m.group.remove [groupId];
 *     tuya.m.group.dp.publish [groupId, dps]; tuya.m.group.device.candidates [homeId, groupId, productId,
 *     meshId]: [GroupDeviceBean]; tuya.m.group.zigbee.command [meshId, devIds, localId]: {success, failure}
 *     (the gateway's own online sub-devices succeed).</li>
 * <li>Messages: tuya.m.msg.list [offset, limit, startTime, endTime (s)]: {totalCount, datas: [{id,
 *     msgContent, icon, actionURL, attachPics, time}]}; tuya.m.msg.remove [ids, comma-separated].</li>
 * <li>Push: tuya.m.push.device.switch [open 1/0]; tuya.m.push.device.status.get: {isPushEnable}.</li>
 * <li>Home page: tuya.m.location.dashboard.list [gid, limit, options {tempUnit: 1 °C, 2 °F}]: the home's sensor
 *     values (read-only numeric dps; temperatures in the unit asked) [{id, devId, dpId, name, value, unit, iconUrl}]
 *     in the chosen order; tuya.m.location.dashboard.sort
 *     [ids]; tuya.m.i18n.get [productId]: the product's panel texts.</li>
 * </ul>
 */
public final class HomeApis implements Cloud.Area {
    private static final List<String> DEFAULT_ROOMS = Arrays.asList(
            "Living Room", "Master Bedroom", "Second Bedroom", "Dining Room", "Kitchen", "Study Room");
    private static final List<String> MORE_ROOMS = Arrays.asList(
            "Balcony", "Bathroom", "Children's Room", "Garage", "Garden", "Hallway");

    /** An API handler with the signed-in user's uid and the home store. */
    private abstract static class HomeApi implements Cloud.Api {
        @Override
        public Object call(Request r) throws CloudException {
            String uid = r.cloud().users().requireCurrent().uid;
            return call(r, r.cloud().state(Homes.class), uid);
        }

        abstract Object call(Request r, Homes homes, String uid) throws CloudException;
    }

    @Override
    public void install(Cloud cloud) {
        installHomes(cloud);
        installRooms(cloud);
        installMembers(cloud);
        installDevices(cloud);
        installGroups(cloud);
        installMessages(cloud);
        installDashboard(cloud);
    }

    private static void installHomes(Cloud cloud) {
        cloud.register("tuya.m.home.list", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) {
                JSONArray list = new JSONArray();
                for (Homes.Home home : homes.homesOf(uid)) {
                    list.add(HomeBeans.home(homes, home, uid));
                }
                return list;
            }
        });
        cloud.register("tuya.m.home.get", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                return HomeBeans.home(homes, homes.homeOf(id(r, "homeId"), uid, false), uid);
            }
        });
        cloud.register("tuya.m.home.add", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                String name = r.require("name");
                Homes.Home home = homes.addHome(uid, name, number(r, "lon"), number(r, "lat"), r.string("geoName"),
                        list(r, "rooms", String.class));
                return HomeBeans.home(homes, home, uid);
            }
        });
        cloud.register("tuya.m.home.update", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, true);
                home.name = r.require("name");
                home.lon = number(r, "lon");
                home.lat = number(r, "lat");
                home.geoName = r.string("geoName");
                return true;
            }
        });
        cloud.register("tuya.m.home.remove", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                homes.removeHome(homes.homeOf(id(r, "homeId"), uid, true).id);
                return true;
            }
        });
        cloud.register("tuya.m.home.leave", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, false);
                homes.removeMember(home.member(uid).id);
                return true;
            }
        });
    }

    private static void installRooms(Cloud cloud) {
        cloud.register("tuya.m.room.list", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, false);
                JSONArray list = new JSONArray();
                for (Homes.Room room : home.rooms) {
                    list.add(HomeBeans.room(homes, home, room));
                }
                return list;
            }
        });
        cloud.register("tuya.m.room.add", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, true);
                return HomeBeans.room(homes, home, homes.addRoom(home, r.require("name")));
            }
        });
        cloud.register("tuya.m.room.update", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                long roomId = id(r, "roomId");
                homes.homeOf(homes.homeOfRoom(roomId).id, uid, true);
                homes.room(roomId).name = r.require("name");
                return true;
            }
        });
        cloud.register("tuya.m.room.sort", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, true);
                List<Homes.Room> sorted = new ArrayList<>();
                for (Long roomId : list(r, "roomIds", Long.class)) {
                    Homes.Room room = home.room(roomId);
                    if (room == null) {
                        throw new CloudException(Homes.ROOM_NOT_EXISTS, "The room does not exist");
                    }
                    if (!sorted.contains(room)) {
                        sorted.add(room);
                    }
                }
                for (Homes.Room room : home.rooms) {
                    if (!sorted.contains(room)) {
                        sorted.add(room);
                    }
                }
                home.rooms.clear();
                home.rooms.addAll(sorted);
                return true;
            }
        });
        cloud.register("tuya.m.room.remove", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, true);
                Homes.Room room = home.room(id(r, "roomId"));
                if (room == null) {
                    throw new CloudException(Homes.ROOM_NOT_EXISTS, "The room does not exist");
                }
                home.rooms.remove(room);
                HomeEvents events = r.cloud().state(HomeEvents.class);
                for (String devId : room.devIds) {
                    events.deviceInfo(devId);
                }
                for (Long groupId : room.groupIds) {
                    events.groupInfo(groupId);
                }
                return true;
            }
        });
        cloud.register("tuya.m.room.device.add", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Room room = adminRoom(r, homes, uid);
                checkSameHome(homes, room, homes.device(r.require("devId")).homeId);
                homes.placeDevice(r.require("devId"), room);
                return true;
            }
        });
        cloud.register("tuya.m.room.device.remove", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Room room = adminRoom(r, homes, uid);
                if (room.devIds.contains(r.require("devId"))) {
                    homes.placeDevice(r.require("devId"), null);
                }
                return true;
            }
        });
        cloud.register("tuya.m.room.group.add", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Room room = adminRoom(r, homes, uid);
                long groupId = id(r, "groupId");
                checkSameHome(homes, room, homes.group(groupId).homeId);
                homes.placeGroup(groupId, room);
                return true;
            }
        });
        cloud.register("tuya.m.room.group.remove", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Room room = adminRoom(r, homes, uid);
                long groupId = id(r, "groupId");
                if (room.groupIds.contains(groupId)) {
                    homes.placeGroup(groupId, null);
                }
                return true;
            }
        });
        cloud.register("tuya.m.room.relation.save", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Room room = adminRoom(r, homes, uid);
                Homes.Home home = homes.homeOfRoom(room.id);
                List<String> devIds = new ArrayList<>();
                List<Long> groupIds = new ArrayList<>();
                for (JSONObject item : list(r, "list", JSONObject.class)) {
                    String id = item.getString("id");
                    if (home.devIds.contains(id)) {
                        devIds.add(id);
                    } else if (id != null && id.matches("\\d+") && home.groupIds.contains(Long.valueOf(id))) {
                        groupIds.add(Long.valueOf(id));
                    } else {
                        throw new CloudException(Homes.DEVICE_NOT_EXISTS, "No such device or group in the home: " + id);
                    }
                }
                for (String devId : new ArrayList<>(room.devIds)) {
                    if (!devIds.contains(devId)) {
                        homes.placeDevice(devId, null);
                    }
                }
                for (Long groupId : new ArrayList<>(room.groupIds)) {
                    if (!groupIds.contains(groupId)) {
                        homes.placeGroup(groupId, null);
                    }
                }
                for (String devId : devIds) {
                    homes.placeDevice(devId, room);
                }
                for (Long groupId : groupIds) {
                    homes.placeGroup(groupId, room);
                }
                return true;
            }
        });
        cloud.register("tuya.m.room.default.list", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) {
                return roomNames(DEFAULT_ROOMS, true);
            }
        });
        cloud.register("tuya.m.room.recommend.list", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) {
                List<String> names = new ArrayList<>(DEFAULT_ROOMS);
                names.addAll(MORE_ROOMS);
                return roomNames(names, false);
            }
        });
    }

    private static void installMembers(Cloud cloud) {
        cloud.register("tuya.m.member.list", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                JSONArray list = new JSONArray();
                for (Homes.Member member : homes.homeOf(id(r, "homeId"), uid, false).members) {
                    list.add(HomeBeans.member(member));
                }
                return list;
            }
        });
        cloud.register("tuya.m.member.get", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                return JSON.toJSON(HomeBeans.member(homes.homeOf(id(r, "homeId"), uid, false).member(uid)));
            }
        });
        cloud.register("tuya.m.member.add", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                long homeId = homes.homeOf(id(r, "homeId"), uid, true).id;
                String nickName = r.first("nickName", "name");
                Homes.Member member = homes.addMember(homeId, r.string("countryCode"), r.string("account"),
                        nickName, Boolean.parseBoolean(r.string("admin")));
                if (r.string("headPic") != null) {
                    member.headPic = r.string("headPic");
                }
                return member.id;
            }
        });
        cloud.register("tuya.m.member.update", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Member member = homes.member(id(r, "memberId"));
                Homes.Home home = homes.homeOf(member.homeId, uid, false);
                boolean self = uid.equals(member.uid);
                if (!self) {
                    homes.homeOf(home.id, uid, true);
                }
                if (r.string("nickName") != null) {
                    member.nickName = r.string("nickName");
                }
                if (r.string("headPic") != null) {
                    member.headPic = r.string("headPic");
                }
                if (r.string("admin") != null) {
                    setAdmin(homes, home, member, Boolean.parseBoolean(r.string("admin")), uid);
                }
                return true;
            }
        });
        cloud.register("tuya.m.member.account.update", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, true);
                Users.Account account = r.cloud().users().require(r.string("countryCode"), r.require("account"));
                Homes.Member member = home.member(account.uid);
                if (member == null) {
                    throw new CloudException(Homes.MEMBER_NOT_EXISTS, "The account is not a member of this home");
                }
                setAdmin(homes, home, member, Boolean.parseBoolean(r.string("admin")), uid);
                return true;
            }
        });
        cloud.register("tuya.m.member.admin.update", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, true);
                setAdmin(homes, home, home.member(uid), Boolean.parseBoolean(r.string("admin")), uid);
                return true;
            }
        });
        cloud.register("tuya.m.member.remove", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Member member = homes.member(id(r, "memberId"));
                if (!uid.equals(member.uid)) {
                    homes.homeOf(member.homeId, uid, true);
                }
                homes.removeMember(member.id);
                return true;
            }
        });
        cloud.register("tuya.m.member.devices", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Member member = homes.member(id(r, "memberId"));
                Homes.Home home = homes.homeOf(member.homeId, uid, false);
                Map<String, Object> byRoom = new LinkedHashMap<>();
                for (String devId : home.devIds) {
                    Homes.Device device = homes.devices.get(devId);
                    Homes.Room room = homes.roomOfDevice(devId);
                    String key = room == null ? "" : room.name;
                    JSONArray list = (JSONArray) byRoom.get(key);
                    if (list == null) {
                        list = new JSONArray();
                        byRoom.put(key, list);
                    }
                    JSONObject item = new JSONObject();
                    item.put("devId", device.devId);
                    item.put("name", device.name);
                    item.put("productId", device.productId);
                    item.put("iconUrl", device.iconUrl != null ? device.iconUrl : homes.product(device.productId).iconUrl);
                    list.add(item);
                }
                return new JSONObject(byRoom);
            }
        });
    }

    private static void installDevices(Cloud cloud) {
        cloud.register("tuya.m.device.query", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                return HomeBeans.device(homes, homes.deviceOf(r.require("devId"), uid), null);
            }
        });
        HomeApi info = new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Device device = homes.deviceOf(r.require("devId"), uid);
                JSONObject result = new JSONObject();
                result.put("devId", device.devId);
                result.put("name", device.name);
                result.put("productId", device.productId);
                result.put("verSw", device.verSw);
                result.put("devNetName", device.ssid);
                result.put("devStrength", device.signal);
                result.put("ip", device.ip);
                result.put("mac", device.mac);
                return result;
            }
        };
        cloud.register("tuya.m.device.sub.list", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Device gateway = homes.deviceOf(r.require("gwId"), uid);
                JSONArray list = new JSONArray();
                for (Homes.Device device : homes.subDevices(gateway.devId)) {
                    list.add(HomeBeans.device(homes, device, null));
                }
                return list;
            }
        });
        cloud.register("tuya.m.device.get", info);
        cloud.register("tuya.m.device.sub.get", info);
        cloud.register("tuya.m.device.rename", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                homes.renameDevice(homes.deviceOf(r.require("devId"), uid).devId, r.require("name"));
                return true;
            }
        });
        HomeApi remove = new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Device device = homes.deviceOf(r.require("devId"), uid);
                homes.homeOf(device.homeId, uid, true);
                homes.removeDevice(device.devId);
                return true;
            }
        };
        cloud.register("tuya.m.device.remove", remove);
        cloud.register("tuya.m.device.reset", remove);
        cloud.register("tuya.m.device.dp.publish", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                homes.publish(homes.deviceOf(r.require("devId"), uid).devId, dps(r, "dps"));
                return true;
            }
        });
        cloud.register("tuya.m.device.dp.get", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Device device = homes.deviceOf(r.require("devId"), uid);
                if (!device.online) {
                    throw new CloudException("DEVICE_OFFLINE", "The device is offline");
                }
                Map<String, Object> asked = new LinkedHashMap<>();
                for (String dpId : list(r, "dpIds", String.class)) {
                    if (device.dps.containsKey(dpId)) {
                        asked.put(dpId, device.dps.get(dpId));
                    }
                }
                homes.report(device.devId, asked);
                return true;
            }
        });
        cloud.register("tuya.m.device.dp.report", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                homes.report(homes.deviceOf(r.require("devId"), uid).devId, dps(r, "dps"));
                return true;
            }
        });
        cloud.register("tuya.m.device.dp.batchreport", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                String devId = homes.deviceOf(r.require("devId"), uid).devId;
                Object batch = JSON.parse(r.require("batchDps"));
                List<Object> reports = batch instanceof JSONArray ? (JSONArray) batch : Collections.singletonList(batch);
                for (Object report : reports) {
                    JSONObject object = (JSONObject) JSON.toJSON(report);
                    JSONObject dps = object.containsKey("dps") ? object.getJSONObject("dps") : object;
                    homes.report(devId, dps);
                }
                return true;
            }
        });
        cloud.register("tuya.m.device.wifi.signal", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Device device = homes.deviceOf(r.require("devId"), uid);
                if (!device.online) {
                    throw new CloudException("DEVICE_OFFLINE", "The device is offline");
                }
                JSONObject result = new JSONObject();
                result.put("signal", device.signal);
                return result;
            }
        });
        cloud.register("tuya.m.device.version.update", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Device device = homes.deviceOf(r.require("devId"), uid);
                device.verSw = r.require("softVer");
                if (r.string("protocolVer") != null) {
                    device.pv = r.string("protocolVer");
                }
                r.cloud().state(HomeEvents.class).deviceInfo(device.devId);
                return true;
            }
        });
        cloud.register("tuya.m.device.timezone.update", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                homes.deviceOf(r.require("devId"), uid).timezoneId = r.require("timezoneId");
                return true;
            }
        });
        cloud.register("s.m.dev.property.save", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                homes.deviceOf(r.require("devId"), uid).properties.put(r.require("code"), r.string("value"));
                return true;
            }
        });
        cloud.register("s.m.dev.property.get", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                return new JSONObject(new LinkedHashMap<>(homes.deviceOf(r.require("devId"), uid).properties));
            }
        });
        cloud.register("tuya.m.product.name.get", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Product product = homes.products.get(r.require("productId"));
                if (product == null) {
                    throw new CloudException(Homes.PRODUCT_NOT_EXISTS, "Unknown product");
                }
                return product.name;
            }
        });
        cloud.register("tuya.m.device.virtual.add", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(r.gid(), uid, true);
                String productId = r.require("productId");
                Homes.Product product = Activators.category(productId) != null ? Activators.product(homes, productId)
                        : homes.products.get(productId);
                if (product == null) {
                    throw new CloudException(Homes.PRODUCT_NOT_EXISTS, "Unknown product");
                }
                Homes.Device device = homes.addDevice(home.id, product.name, product.id, null, null);
                device.virtual = true;
                JSONObject result = new JSONObject();
                result.put("devId", device.devId);
                return result;
            }
        });
    }

    private static void installGroups(Cloud cloud) {
        cloud.register("tuya.m.group.add", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, true);
                return homes.addGroup(home.id, r.require("productId"), r.require("name"), list(r, "devIds", String.class)).id;
            }
        });
        cloud.register("tuya.m.group.zigbee.add", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, true);
                String meshId = r.require("meshId");
                homes.device(meshId);
                Homes.Group group = homes.addGroup(home.id, r.require("productId"), r.require("name"), null);
                group.type = 2;
                group.meshId = meshId;
                int local = 1;
                for (Homes.Group other : homes.groups.values()) {
                    if (meshId.equals(other.meshId) && other != group) {
                        local = Math.max(local, Integer.parseInt(other.localId, 16) + 1);
                    }
                }
                group.localId = String.format("%04x", local);
                JSONObject result = new JSONObject();
                result.put("groupId", group.id);
                result.put("localId", group.localId);
                return result;
            }
        });
        cloud.register("tuya.m.group.rename", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Group group = adminGroup(r, homes, uid);
                group.name = r.require("name");
                r.cloud().state(HomeEvents.class).groupInfo(group.id);
                return true;
            }
        });
        cloud.register("tuya.m.group.devices.update", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                homes.setGroupDevices(adminGroup(r, homes, uid), list(r, "devIds", String.class));
                return true;
            }
        });
        cloud.register("tuya.m.group.remove", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                homes.removeGroup(adminGroup(r, homes, uid).id);
                return true;
            }
        });
        cloud.register("tuya.m.group.dp.publish", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Group group = homes.group(id(r, "groupId"));
                homes.homeOf(group.homeId, uid, false);
                homes.publishGroup(group.id, dps(r, "dps"));
                return true;
            }
        });
        cloud.register("tuya.m.group.device.candidates", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Home home = homes.homeOf(id(r, "homeId"), uid, false);
                String productId = r.require("productId");
                String meshId = r.string("meshId");
                Homes.Group group = TextUtils.isEmpty(r.string("groupId")) ? null : homes.groups.get(id(r, "groupId"));
                JSONArray list = new JSONArray();
                for (String devId : home.devIds) {
                    Homes.Device device = homes.devices.get(devId);
                    if (!productId.equals(device.productId) || (meshId != null && !meshId.equals(device.meshId))) {
                        continue;
                    }
                    JSONObject item = new JSONObject();
                    item.put("deviceBean", HomeBeans.device(homes, device, null));
                    item.put("checked", group != null && group.devIds.contains(devId));
                    item.put("productId", device.productId);
                    item.put("meshId", device.meshId);
                    list.add(item);
                }
                return list;
            }
        });
        cloud.register("tuya.m.group.zigbee.command", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Device gateway = homes.deviceOf(r.require("meshId"), uid);
                List<String> success = new ArrayList<>();
                List<String> failure = new ArrayList<>();
                for (String devId : list(r, "devIds", String.class)) {
                    Homes.Device device = homes.devices.get(devId);
                    boolean ok = gateway.online && device != null && device.online && gateway.devId.equals(device.meshId);
                    (ok ? success : failure).add(devId);
                }
                ZigbeeGroupCreateResultBean result = new ZigbeeGroupCreateResultBean();
                result.setSuccess(success);
                result.setFailure(failure);
                return result;
            }
        });
    }

    private static void installMessages(Cloud cloud) {
        cloud.register("tuya.m.msg.list", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                List<Messages.Message> all = r.cloud().state(Messages.class).of(uid);
                long start = r.integer("startTime", 0);
                long end = r.integer("endTime", 0);
                List<Messages.Message> matching = new ArrayList<>();
                for (Messages.Message message : all) {
                    if (start <= 0 || end <= 0 || (message.time >= start && message.time <= end)) {
                        matching.add(message);
                    }
                }
                int offset = Math.max(0, r.integer("offset", 0));
                int limit = r.integer("limit", matching.size());
                JSONArray datas = new JSONArray();
                for (int i = offset; i < matching.size() && i < offset + limit; i++) {
                    Messages.Message m = matching.get(i);
                    JSONObject item = new JSONObject();
                    item.put("id", m.id);
                    item.put("msgContent", m.msgContent);
                    item.put("icon", m.icon);
                    item.put("actionURL", m.actionURL);
                    item.put("attachPics", m.attachPics);
                    item.put("time", m.time);
                    datas.add(item);
                }
                JSONObject result = new JSONObject();
                result.put("totalCount", matching.size());
                result.put("datas", datas);
                return result;
            }
        });
        cloud.register("tuya.m.msg.remove", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                List<Long> ids = new ArrayList<>();
                for (String id : r.require("ids").split(",")) {
                    try {
                        ids.add(Long.parseLong(id.trim()));
                    } catch (NumberFormatException e) {
                        throw new CloudException("PARAM_ERROR", "Not a message id: " + id);
                    }
                }
                r.cloud().state(Messages.class).remove(uid, ids);
                return true;
            }
        });
        cloud.register("tuya.m.push.device.switch", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                r.cloud().state(Messages.class).setPushOn(uid, r.integer("open", 1) != 0);
                return true;
            }
        });
        cloud.register("tuya.m.push.device.status.get", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) {
                JSONObject result = new JSONObject();
                result.put("isPushEnable", r.cloud().state(Messages.class).pushOn(uid) ? 1 : 0);
                return result;
            }
        });
    }

    private static void installDashboard(Cloud cloud) {
        cloud.register("tuya.m.location.dashboard.list", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                final Homes.Home home = homes.homeOf(id(r, "gid"), uid, false);
                Object o = r.data().get("options");
                JSONObject options = o instanceof String ? JSON.parseObject((String) o) : (JSONObject) JSON.toJSON(o);
                int tempUnit = options == null ? 0 : options.getIntValue("tempUnit");
                List<JSONObject> items = new ArrayList<>();
                for (String devId : home.devIds) {
                    Homes.Device device = homes.devices.get(devId);
                    Homes.Product product = homes.product(device.productId);
                    for (JSONObject entry : JSON.parseArray(product.schema, JSONObject.class)) {
                        Object p = entry.get("property");
                        JSONObject property = p instanceof String ? JSON.parseObject((String) p) : (JSONObject) JSON.toJSON(p);
                        String dpId = entry.getString("id");
                        if (!"ro".equals(entry.getString("mode")) || property == null || !"value".equals(property.getString("type"))
                                || !(device.dps.get(dpId) instanceof Number)) {
                            continue;
                        }
                        String key = devId + "/" + dpId;
                        Long itemId = homes.dashboardIds.get(key);
                        if (itemId == null) {
                            itemId = homes.nextId();
                            homes.dashboardIds.put(key, itemId);
                        }
                        double scale = Math.pow(10, property.getIntValue("scale"));
                        double value = ((Number) device.dps.get(dpId)).doubleValue() / scale;
                        String unit = property.getString("unit");
                        if (tempUnit == 2 && ("°C".equals(unit) || "\u2103".equals(unit))) {
                            value = Math.round((value * 9 / 5 + 32) * scale) / scale;
                            unit = "°F";
                        } else if (tempUnit == 1 && ("°F".equals(unit) || "\u2109".equals(unit))) {
                            value = Math.round((value - 32) * 5 / 9 * scale) / scale;
                            unit = "°C";
                        }
                        JSONObject item = new JSONObject();
                        item.put("id", itemId);
                        item.put("devId", devId);
                        item.put("dpId", dpId);
                        item.put("name", entry.getString("name"));
                        item.put("unit", unit);
                        item.put("value", property.getIntValue("scale") == 0 ? String.valueOf((long) value) : String.valueOf(value));
                        item.put("iconUrl", device.iconUrl != null ? device.iconUrl : product.iconUrl);
                        items.add(item);
                    }
                }
                Collections.sort(items, new Comparator<JSONObject>() {
                    @Override
                    public int compare(JSONObject a, JSONObject b) {
                        return rank(a) - rank(b);
                    }

                    private int rank(JSONObject item) {
                        int i = home.dashboardOrder.indexOf(item.getLong("id"));
                        return i < 0 ? Integer.MAX_VALUE : i;
                    }
                });
                int limit = r.integer("limit", 0);
                return new JSONArray(new ArrayList<Object>(limit > 0 && limit < items.size() ? items.subList(0, limit) : items));
            }
        });
        cloud.register("tuya.m.location.dashboard.sort", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                final List<Long> ids = list(r, "ids", Long.class);
                for (Homes.Home home : homes.homesOf(uid)) {
                    List<Long> order = new ArrayList<>();
                    for (Map.Entry<String, Long> e : homes.dashboardIds.entrySet()) {
                        if (ids.contains(e.getValue()) && home.devIds.contains(e.getKey().split("/")[0])) {
                            order.add(e.getValue());
                        }
                    }
                    if (!order.isEmpty()) {
                        Collections.sort(order, new Comparator<Long>() {
                            @Override
                            public int compare(Long a, Long b) {
                                return ids.indexOf(a) - ids.indexOf(b);
                            }
                        });
                        home.dashboardOrder.clear();
                        home.dashboardOrder.addAll(order);
                    }
                }
                return "true";
            }
        });
        cloud.register("tuya.m.i18n.get", new HomeApi() {
            @Override
            Object call(Request r, Homes homes, String uid) throws CloudException {
                Homes.Product product = homes.products.get(r.require("productId"));
                if (product == null) {
                    throw new CloudException(Homes.PRODUCT_NOT_EXISTS, "Unknown product");
                }
                return new JSONObject(new LinkedHashMap<>(product.i18n));
            }
        });
    }

    // ---- helpers

    private static Homes.Room adminRoom(Request r, Homes homes, String uid) throws CloudException {
        long roomId = id(r, "roomId");
        homes.homeOf(homes.homeOfRoom(roomId).id, uid, true);
        return homes.room(roomId);
    }

    private static Homes.Group adminGroup(Request r, Homes homes, String uid) throws CloudException {
        Homes.Group group = homes.group(id(r, "groupId"));
        homes.homeOf(group.homeId, uid, true);
        return group;
    }

    private static void checkSameHome(Homes homes, Homes.Room room, long homeId) throws CloudException {
        if (homes.homeOfRoom(room.id).id != homeId) {
            throw new CloudException(Homes.ROOM_NOT_EXISTS, "The room is not in the same home");
        }
    }

    /** The owner stays an admin; only an admin changes admin flags (an admin may drop their own). */
    private static void setAdmin(Homes homes, Homes.Home home, Homes.Member member, boolean admin, String uid) throws CloudException {
        if (member.uid != null && member.uid.equals(home.owner) && !admin) {
            throw new CloudException(Homes.NO_PERMISSION, "The owner is always an admin");
        }
        if (member.admin != admin) {
            homes.homeOf(home.id, uid, true);
            member.admin = admin;
        }
    }

    private static JSONArray roomNames(List<String> names, boolean selected) {
        JSONArray list = new JSONArray();
        for (String name : names) {
            JSONObject item = new JSONObject();
            item.put("name", name);
            item.put("sel", selected);
            list.add(item);
        }
        return list;
    }

    private static long id(Request r, String key) throws CloudException {
        try {
            return Long.parseLong(r.require(key).trim());
        } catch (NumberFormatException e) {
            throw new CloudException("PARAM_ERROR", "Not an id: " + key);
        }
    }

    private static double number(Request r, String key) throws CloudException {
        String v = r.string(key);
        if (TextUtils.isEmpty(v)) {
            return 0;
        }
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            throw new CloudException("PARAM_ERROR", "Not a number: " + key);
        }
    }

    /** A list field, given as JSON text or as a List; empty when absent. */
    static <T> List<T> list(Request r, String key, Class<T> type) throws CloudException {
        Object v = r.data().get(key);
        if (v == null || "".equals(v)) {
            return new ArrayList<>();
        }
        try {
            JSONArray array = v instanceof String ? JSON.parseArray((String) v) : (JSONArray) JSON.toJSON(v);
            return array == null ? new ArrayList<T>() : array.toJavaList(type);
        } catch (RuntimeException e) {
            throw new CloudException("PARAM_ERROR", "Not a list: " + key);
        }
    }

    /** A dps field (dp id to value), given as JSON text or as a Map. */
    static Map<String, Object> dps(Request r, String key) throws CloudException {
        Object v = r.data().get(key);
        try {
            JSONObject object = v instanceof String ? JSON.parseObject((String) v) : (JSONObject) JSON.toJSON(v);
            if (object == null || object.isEmpty()) {
                throw new CloudException("PARAM_ERROR", "No data points given");
            }
            return new LinkedHashMap<>(object);
        } catch (RuntimeException e) {
            throw new CloudException("PARAM_ERROR", "Not a data point object: " + key);
        }
    }
}
