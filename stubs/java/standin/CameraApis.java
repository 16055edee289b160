// Stand-in for the vendor's camera cloud: a camera's P2P credentials and talk modes, and the wake message of a low-power camera.
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeCamera;

import java.util.Arrays;
import java.util.Collections;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.zip.CRC32;

/**
 * APIs: tuya.m.ipc.config.get [devId]: {p2pId, password, p2pConfig: {initStr, p2pKey}, audioAttributes:
 * {callMode, hardwareCapability}} (talk modes: 1 one-way, 2 two-way when the product has the duplex DP 136);
 * the credentials are made for the camera on its first request and kept. tuya.m.ipc.wireless.wake [topic
 * "m/w/devId", checksum: the CRC32 of the device's local key as 4 big-endian bytes, hex]: a camera with the
 * wake DP 149 that gets the right checksum reports 149 = true.
 * Cloud storage ({@link Storage}: a camera's service and its motion clips): tuya.m.ipc.storage.serviced [uuid,
 * productId]: {servedStatus} ("running", "expire"), or {} without a service; tuya.m.ipc.storage.days [devId,
 * timeZone]: [{currentStartDayTime, currentDayEndTime}] of the UTC days (s) with clips; tuya.m.ipc.storage.secret
 * [devId]: {encryptKey}; tuya.m.ipc.storage.authority [devId]: {devId, expires}; tuya.m.ipc.storage.clips [devId,
 * startTime, endTime, offset, limit (-1: all)]: {totalCount, datas: [{startTime, snapshotUrl}]}.
 */
public final class CameraApis implements Cloud.Area {
    static final String WAKE_DP = "149";
    static final String DUPLEX_DP = "136";

    /** The P2P credentials given to each camera. */
    public static final class Credentials {
        final Map<String, JSONObject> byDevice = new HashMap<>();
    }

    /** Cloud storage: the service of each camera (by uuid) and each camera's motion clips (by devId). */
    public static final class Storage {
        public final Map<String, String> servedStatus = new HashMap<>();
        public final Map<String, List<JSONObject>> clips = new HashMap<>();
        final Map<String, String> keys = new HashMap<>();

        /** A motion clip of the camera from startTime (s), with its snapshot. */
        public void addClip(String devId, int startTime, String snapshotUrl) {
            JSONObject clip = new JSONObject();
            clip.put("startTime", startTime);
            clip.put("snapshotUrl", snapshotUrl);
            clipsOf(devId).add(clip);
        }

        List<JSONObject> clipsOf(String devId) {
            List<JSONObject> list = clips.get(devId);
            if (list == null) {
                list = new ArrayList<>();
                clips.put(devId, list);
            }
            return list;
        }
    }

    private abstract static class StorageApi implements Cloud.Api {
        @Override
        public Object call(Request r) throws CloudException {
            r.cloud().users().requireCurrent();
            return call(r, r.cloud().state(Storage.class));
        }

        abstract Object call(Request r, Storage storage) throws CloudException;
    }

    private static final long DAY = 24 * 3600;

    private static void installStorage(Cloud cloud) {
        cloud.register("tuya.m.ipc.storage.serviced", new StorageApi() {
            @Override
            Object call(Request r, Storage storage) throws CloudException {
                JSONObject answer = new JSONObject();
                String status = storage.servedStatus.get(r.require("uuid"));
                if (status != null) {
                    answer.put("servedStatus", status);
                }
                return answer;
            }
        });
        cloud.register("tuya.m.ipc.storage.days", new StorageApi() {
            @Override
            Object call(Request r, Storage storage) throws CloudException {
                TreeSet<Long> days = new TreeSet<>();
                for (JSONObject clip : storage.clipsOf(r.require("devId"))) {
                    days.add(clip.getLongValue("startTime") / DAY * DAY);
                }
                JSONArray answer = new JSONArray();
                for (long day : days) {
                    JSONObject bean = new JSONObject();
                    bean.put("currentStartDayTime", day);
                    bean.put("currentDayEndTime", day + DAY - 1);
                    answer.add(bean);
                }
                return answer;
            }
        });
        cloud.register("tuya.m.ipc.storage.secret", new StorageApi() {
            @Override
            Object call(Request r, Storage storage) throws CloudException {
                String devId = r.require("devId");
                if (!storage.keys.containsKey(devId)) {
                    storage.keys.put(devId, UUID.randomUUID().toString().replace("-", ""));
                }
                JSONObject answer = new JSONObject();
                answer.put("encryptKey", storage.keys.get(devId));
                return answer;
            }
        });
        cloud.register("tuya.m.ipc.storage.authority", new StorageApi() {
            @Override
            Object call(Request r, Storage storage) throws CloudException {
                JSONObject answer = new JSONObject();
                answer.put("devId", r.require("devId"));
                answer.put("expires", System.currentTimeMillis() / 1000 + 3600);
                return answer;
            }
        });
        cloud.register("tuya.m.ipc.storage.clips", new StorageApi() {
            @Override
            Object call(Request r, Storage storage) throws CloudException {
                long start = Long.parseLong(r.require("startTime"));
                long end = Long.parseLong(r.require("endTime"));
                int offset = r.integer("offset", 0);
                int limit = r.integer("limit", -1);
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject clip : storage.clipsOf(r.require("devId"))) {
                    long time = clip.getLongValue("startTime");
                    if (time >= start && time <= end) {
                        found.add(clip);
                    }
                }
                int from = Math.min(offset, found.size());
                int to = limit < 0 ? found.size() : Math.min(found.size(), from + limit);
                JSONObject answer = new JSONObject();
                answer.put("totalCount", found.size());
                answer.put("datas", new JSONArray(new ArrayList<Object>(found.subList(from, to))));
                return answer;
            }
        });
    }

    @Override
    public void install(Cloud cloud) {
        installStorage(cloud);
        cloud.register("tuya.m.ipc.config.get", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Homes homes = r.cloud().state(Homes.class);
                Homes.Device device = homes.deviceOf(r.require("devId"), r.cloud().users().requireCurrent().uid);
                JSONObject info = credentials(r.cloud(), device.devId);
                boolean duplex = false;
                for (JSONObject entry : JSON.parseArray(homes.product(device.productId).schema, JSONObject.class)) {
                    duplex |= DUPLEX_DP.equals(entry.getString("id"));
                }
                JSONObject audio = new JSONObject();
                audio.put("callMode", duplex ? new JSONArray(Arrays.<Object>asList(2, 1)) : new JSONArray(Collections.<Object>singletonList(1)));
                audio.put("hardwareCapability", audio.get("callMode"));
                info.put("audioAttributes", audio);
                return info;
            }
        });
        cloud.register("tuya.m.ipc.wireless.wake", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String topic = r.require("topic");
                Homes homes = r.cloud().state(Homes.class);
                Homes.Device device = homes.device(topic.substring(topic.lastIndexOf('/') + 1));
                if (!device.dps.containsKey(WAKE_DP) || device.localKey == null
                        || !checksum(device.localKey).equals(r.require("checksum"))) {
                    return false;
                }
                homes.report(device.devId, Collections.<String, Object>singletonMap(WAKE_DP, true));
                return true;
            }
        });
    }

    private static JSONObject credentials(Cloud cloud, String devId) {
        Map<String, JSONObject> all = cloud.state(Credentials.class).byDevice;
        JSONObject info = all.get(devId);
        if (info == null) {
            info = new JSONObject();
            info.put("p2pId", "P2P" + devId);
            info.put("password", UUID.randomUUID().toString().substring(0, 8));
            JSONObject config = new JSONObject();
            config.put("initStr", UUID.randomUUID().toString().replace("-", ""));
            config.put("p2pKey", UUID.randomUUID().toString().substring(0, 8));
            info.put("p2pConfig", config);
            all.put(devId, info);
        }
        return info.clone();
    }

    static String checksum(String localKey) {
        CRC32 crc = new CRC32();
        crc.update(localKey.getBytes());
        return hex(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    /** The handle behind TuyaHomeSdk.getCameraInstance(). */
    public static final class Client implements ITuyaHomeCamera {
        @Override
        public void publishWirelessWake(String topic, byte[] checksum) {
            // This stub sends the wake as a tuya.m.ipc.wireless.wake request to the in-memory
            // cloud, and both empty listeners drop its outcome; the SDK method publishes the
            // message to the topic over MQTT instead.
            ApiParams params = new ApiParams("tuya.m.ipc.wireless.wake", "1.0");
            params.putPostData("topic", topic);
            params.putPostData("checksum", hex(checksum));
            new Business().asyncRequest(params, Boolean.class, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                }
            });
        }
    }
}
