// Stand-in for the vendor's cloud store of device shares between accounts, and the APIs that answer from it.
package standin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State reached with {@code Cloud.get().state(ReceivedShares.class)}: shares (relations), each the devices and
 * groups of one home that their owner lends one other account, with the name each side gives the other.
 * {@link Apis} answers, for the signed-in user (post fields in brackets):
 * <ul>
 * <li>Owner: tuya.m.sharing.sharer.add [homeId, countryCode, account, devIds, groupIds]: the share with the
 *     account (USER_NOT_EXISTS when unknown, SHARE_SELF for oneself), made or extended, as {relationId,
 *     receiverName, id, name, username, headPic, gid}; tuya.m.sharing.sharer.list [homeId]: the home's shares
 *     [{memeberId, userName, remarkName, mobile, iconUrl, homeId}]; tuya.m.sharing.sharer.detail [relationId]:
 *     {name, remarkName, nameWithoutRemark, devices: [{devId, deviceName, iconUrl, homeName, room, share}]};
 *     tuya.m.sharing.sharer.relation.remove [relationId]; tuya.m.sharing.sharer.device.add [relationId,
 *     devIds]; tuya.m.sharing.sharer.device.remove [relationId, devId]; tuya.m.sharing.device.users [devId],
 *     tuya.m.sharing.group.users [groupId]: the shares holding it, as sharer.add answers them;
 *     tuya.m.sharing.group.user.remove [groupId, relationId].</li>
 * <li>Receiver: tuya.m.sharing.receiver.list, tuya.m.sharing.receiver.detail [relationId] (as above, from the
 *     receiver's side); tuya.m.sharing.receiver.relation.remove [relationId]; tuya.m.sharing.receiver.device.remove
 *     [devId]: gives the device back; tuya.m.sharing.sharer.remove.res [resId, resType device or device_group]: gives
 *     the device or group back; tuya.m.sharing.sharer.resowner.find [resId, resType device or
 *     device_group]: the owner {name, mobile, email}.</li>
 * <li>Both: tuya.m.sharing.remark.update [relationId, remark]: the name the user gives the other side.</li>
 * </ul>
 * A share unknown to the user fails with SHARE_NOT_EXISTS; a share left without devices and groups ends.
 */
public final class ReceivedShares {
    public static final String SHARE_NOT_EXISTS = "SHARE_NOT_EXISTS";
    public static final String SHARE_SELF = "SHARE_SELF";

    /** One account's share with another. */
    public static final class Relation {
        public final long id;
        public final String owner;
        public final String receiver;
        public final long homeId;
        /** The name the owner gives the receiver, and the receiver the owner. */
        public String ownerRemark;
        public String receiverRemark;
        public final Set<String> devIds = new LinkedHashSet<>();
        public final Set<Long> groupIds = new LinkedHashSet<>();

        Relation(long id, String owner, String receiver, long homeId) {
            this.id = id;
            this.owner = owner;
            this.receiver = receiver;
            this.homeId = homeId;
        }
    }

    public final Map<Long, Relation> relations = new LinkedHashMap<>();

    /** Shares the device with the account {@code uid}, on behalf of the owner of the device's home. */
    public synchronized void share(String devId, String uid) {
        Homes homes = Cloud.get().state(Homes.class);
        Homes.Device device = homes.devices.get(devId);
        relation(homes.homes.get(device.homeId).owner, uid, device.homeId).devIds.add(devId);
    }

    /** The shares that the account {@code uid} received. */
    public synchronized List<Relation> received(String uid) {
        List<Relation> out = new ArrayList<>();
        for (Relation r : relations.values()) {
            if (r.receiver.equals(uid)) {
                out.add(r);
            }
        }
        return out;
    }

    /** Whether a share gives the device (by its id) or the group (by its number) to the account {@code uid}. */
    public synchronized boolean isShared(Object resId, String uid) {
        for (Relation r : relations.values()) {
            if (r.receiver.equals(uid) && (r.devIds.contains(resId) || r.groupIds.contains(resId))) {
                return true;
            }
        }
        return false;
    }

    /** The share from {@code owner} to {@code receiver} of the home, made when there is none. */
    public synchronized Relation relation(String owner, String receiver, long homeId) {
        for (Relation r : relations.values()) {
            if (r.owner.equals(owner) && r.receiver.equals(receiver) && r.homeId == homeId) {
                return r;
            }
        }
        Relation r = new Relation(Cloud.get().state(Homes.class).nextId(), owner, receiver, homeId);
        r.ownerRemark = name(Homes.findAccount(receiver));
        r.receiverRemark = name(Homes.findAccount(owner));
        relations.put(r.id, r);
        return r;
    }

    /** The share, checked to be the user's as owner ({@code asOwner}), receiver (false) or either (null). */
    synchronized Relation of(long relationId, String uid, Boolean asOwner) throws CloudException {
        Relation r = relations.get(relationId);
        if (r == null || !(asOwner != Boolean.FALSE && r.owner.equals(uid) || asOwner != Boolean.TRUE && r.receiver.equals(uid))) {
            throw new CloudException(SHARE_NOT_EXISTS, "The share does not exist");
        }
        return r;
    }

    /** Gives the device, or the group ({@code group}, by its id), back from every share with {@code uid}. */
    synchronized void giveBack(String resId, boolean group, String uid) throws CloudException {
        boolean found = false;
        for (Relation r : new ArrayList<>(relations.values())) {
            if (r.receiver.equals(uid) && (group ? r.groupIds.remove(Long.parseLong(resId)) : r.devIds.remove(resId))) {
                found = true;
                endIfEmpty(r);
            }
        }
        if (!found) {
            throw new CloudException(SHARE_NOT_EXISTS, group ? "The group is not shared with you" : "The device is not shared with you");
        }
    }

    private void endIfEmpty(Relation r) {
        if (r.devIds.isEmpty() && r.groupIds.isEmpty()) {
            relations.remove(r.id);
        }
    }

    private static String name(Users.Account a) {
        return a == null ? "" : !TextUtils.isEmpty(a.nickName) ? a.nickName : a.username();
    }

    public static final class Apis implements Cloud.Area {
        /** A handler with the signed-in user's uid and the share store. */
        private abstract static class ShareApi implements Cloud.Api {
            @Override
            public Object call(Request r) throws CloudException {
                return call(r, r.cloud().state(ReceivedShares.class), r.cloud().users().requireCurrent().uid);
            }

            abstract Object call(Request r, ReceivedShares shares, String uid) throws CloudException;
        }

        private static long id(Request r, String key) throws CloudException {
            try {
                return Long.parseLong(r.require(key));
            } catch (NumberFormatException e) {
                throw new CloudException("PARAM_ERROR", "Not a number: " + key);
            }
        }

        private static List<String> list(Request r, String key) {
            Object v = r.data().get(key);
            List<String> out = new ArrayList<>();
            if (v != null) {
                for (Object o : v instanceof List ? (List<?>) v : JSON.parseArray(String.valueOf(v))) {
                    out.add(String.valueOf(o));
                }
            }
            return out;
        }

        /** A share as its owner lists it. */
        private static JSONObject user(Relation s, boolean asOwner) {
            Users.Account other = Homes.findAccount(asOwner ? s.receiver : s.owner);
            JSONObject o = new JSONObject();
            o.put("memeberId", s.id);
            o.put("userName", other == null ? "" : other.username());
            o.put("remarkName", asOwner ? s.ownerRemark : s.receiverRemark);
            o.put("mobile", other == null ? null : other.mobile);
            o.put("iconUrl", other == null ? null : other.headPic);
            o.put("homeId", s.homeId);
            return o;
        }

        /** A share as sharer.add and the users of a device or group answer it. */
        private static JSONObject shareUser(Relation s) {
            Users.Account receiver = Homes.findAccount(s.receiver);
            JSONObject o = new JSONObject();
            o.put("relationId", s.id);
            o.put("receiverName", s.ownerRemark);
            o.put("id", s.id);
            o.put("name", s.ownerRemark);
            o.put("username", receiver.username());
            o.put("headPic", receiver.headPic);
            o.put("gid", s.homeId);
            return o;
        }

        private static JSONObject detail(Homes homes, Relation s, boolean asOwner) {
            JSONObject o = user(s, asOwner);
            o.put("name", o.getString("remarkName"));
            o.put("nameWithoutRemark", o.getString("userName"));
            JSONArray devices = new JSONArray();
            for (String devId : s.devIds) {
                Homes.Device d = homes.devices.get(devId);
                Homes.Room room = homes.roomOfDevice(devId);
                JSONObject dev = new JSONObject();
                dev.put("devId", devId);
                dev.put("deviceName", d.name);
                dev.put("iconUrl", d.iconUrl != null ? d.iconUrl : homes.product(d.productId).iconUrl);
                dev.put("homeName", homes.homes.get(s.homeId).name);
                dev.put("room", room == null ? null : room.name);
                dev.put("share", true);
                devices.add(dev);
            }
            o.put("devices", devices);
            return o;
        }

        /** The devices, checked to be of the share's home. */
        private static List<String> devicesOf(Request r, Homes homes, long homeId) throws CloudException {
            List<String> devIds = list(r, "devIds");
            for (String devId : devIds) {
                if (homes.device(devId).homeId != homeId) {
                    throw new CloudException(Homes.DEVICE_NOT_EXISTS, "The device is not in this home");
                }
            }
            return devIds;
        }

        private static List<JSONObject> holding(ReceivedShares shares, String uid, Object res) {
            List<JSONObject> out = new ArrayList<>();
            for (Relation s : shares.relations.values()) {
                if (s.owner.equals(uid) && (s.devIds.contains(res) || s.groupIds.contains(res))) {
                    out.add(shareUser(s));
                }
            }
            return out;
        }

        @Override
        public void install(Cloud cloud) {
            cloud.register("tuya.m.sharing.sharer.add", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    Homes homes = r.cloud().state(Homes.class);
                    long homeId = id(r, "homeId");
                    homes.homeOf(homeId, uid, false);
                    Users.Account to = r.cloud().users().require(r.string("countryCode"), r.require("account"));
                    if (to.uid.equals(uid)) {
                        throw new CloudException(SHARE_SELF, "You cannot share devices with yourself");
                    }
                    List<String> devIds = devicesOf(r, homes, homeId);
                    List<Long> groupIds = new ArrayList<>();
                    for (String groupId : list(r, "groupIds")) {
                        if (homes.group(Long.parseLong(groupId)).homeId != homeId) {
                            throw new CloudException(Homes.GROUP_NOT_EXISTS, "The group is not in this home");
                        }
                        groupIds.add(Long.parseLong(groupId));
                    }
                    Relation s = shares.relation(uid, to.uid, homeId);
                    s.devIds.addAll(devIds);
                    s.groupIds.addAll(groupIds);
                    return shareUser(s);
                }
            });
            cloud.register("tuya.m.sharing.sharer.list", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    long homeId = id(r, "homeId");
                    List<JSONObject> out = new ArrayList<>();
                    for (Relation s : shares.relations.values()) {
                        if (s.owner.equals(uid) && s.homeId == homeId) {
                            out.add(user(s, true));
                        }
                    }
                    return out;
                }
            });
            cloud.register("tuya.m.sharing.receiver.list", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) {
                    List<JSONObject> out = new ArrayList<>();
                    for (Relation s : shares.relations.values()) {
                        if (s.receiver.equals(uid)) {
                            out.add(user(s, false));
                        }
                    }
                    return out;
                }
            });
            for (final boolean asOwner : new boolean[]{true, false}) {
                String side = asOwner ? "sharer" : "receiver";
                cloud.register("tuya.m.sharing." + side + ".detail", new ShareApi() {
                    @Override
                    Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                        return detail(r.cloud().state(Homes.class), shares.of(id(r, "relationId"), uid, asOwner), asOwner);
                    }
                });
                cloud.register("tuya.m.sharing." + side + ".relation.remove", new ShareApi() {
                    @Override
                    Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                        shares.relations.remove(shares.of(id(r, "relationId"), uid, asOwner).id);
                        return true;
                    }
                });
            }
            cloud.register("tuya.m.sharing.remark.update", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    Relation s = shares.of(id(r, "relationId"), uid, null);
                    if (s.owner.equals(uid)) {
                        s.ownerRemark = r.require("remark");
                    } else {
                        s.receiverRemark = r.require("remark");
                    }
                    return true;
                }
            });
            cloud.register("tuya.m.sharing.sharer.device.add", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    Relation s = shares.of(id(r, "relationId"), uid, true);
                    s.devIds.addAll(devicesOf(r, r.cloud().state(Homes.class), s.homeId));
                    return true;
                }
            });
            cloud.register("tuya.m.sharing.sharer.device.remove", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    Relation s = shares.of(id(r, "relationId"), uid, true);
                    if (!s.devIds.remove(r.require("devId"))) {
                        throw new CloudException(SHARE_NOT_EXISTS, "The device is not in this share");
                    }
                    shares.endIfEmpty(s);
                    return true;
                }
            });
            cloud.register("tuya.m.sharing.device.users", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    return holding(shares, uid, r.require("devId"));
                }
            });
            cloud.register("tuya.m.sharing.group.users", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    return holding(shares, uid, id(r, "groupId"));
                }
            });
            cloud.register("tuya.m.sharing.group.user.remove", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    Relation s = shares.of(id(r, "relationId"), uid, true);
                    if (!s.groupIds.remove(id(r, "groupId"))) {
                        throw new CloudException(SHARE_NOT_EXISTS, "The group is not in this share");
                    }
                    shares.endIfEmpty(s);
                    return true;
                }
            });
            cloud.register("tuya.m.sharing.receiver.device.remove", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    shares.giveBack(r.require("devId"), false, uid);
                    return true;
                }
            });
            cloud.register("tuya.m.sharing.sharer.remove.res", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    shares.giveBack(r.require("resId"), "device_group".equals(r.string("resType")), uid);
                    return true;
                }
            });
            cloud.register("tuya.m.sharing.sharer.resowner.find", new ShareApi() {
                @Override
                Object call(Request r, ReceivedShares shares, String uid) throws CloudException {
                    boolean group = "device_group".equals(r.string("resType"));
                    String res = r.require("resId");
                    for (Relation s : shares.relations.values()) {
                        if (s.receiver.equals(uid) && (group ? s.groupIds.contains(Long.parseLong(res)) : s.devIds.contains(res))) {
                            Users.Account owner = Homes.findAccount(s.owner);
                            JSONObject o = new JSONObject();
                            o.put("name", s.receiverRemark);
                            o.put("mobile", owner.mobile);
                            o.put("email", owner.email);
                            return o;
                        }
                    }
                    throw new CloudException(SHARE_NOT_EXISTS, "The device is not shared with you");
                }
            });
        }
    }
}
