// Stand-in for what cameras keep: the recordings on each camera's SD card and the motion/alarm messages that the
// vendor's cloud keeps for each camera, in memory.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;

/**
 * State: {@code Cloud.get().state(CameraRecords.class)}; the camera stand-in reads the SD recordings
 * ({@link #recordings}), tests add them with {@link #addRecording} and messages with {@link #addMessage}.
 * APIs: tuya.m.ipc.msg.list [msgSrcId, limit, offset]: {totalCount, datas: [{id, dateTime, msgTypeContent,
 * attachPics, time}]}, newest first; tuya.m.ipc.msg.remove [ids "1,2"]: true when each id was a message of
 * the signed-in user's cameras. Cloud video ({@link CameraApis.Storage}'s clips, each {startTime, endTime}):
 * tuya.m.ipc.storage.timeline [devId, startTime, endTime]: [{startTime, endTime, prefix}] of the clips that start
 * within the times, prefix = the clip's start; tuya.m.ipc.storage.prefixes [devId, prefixs "[p1,p2]"]: a JSON
 * string {prefix: tag} of the clips with those prefixes, the tag made from the camera's storage key.
 */
public final class CameraRecords implements Cloud.Area {

    /** SD-card recordings of each camera (by devId): pieces {start, end} in seconds since 1970, in time order. */
    public final Map<String, List<int[]>> recordings = new HashMap<>();
    private final Map<String, List<JSONObject>> messages = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(7000);

    public synchronized void addRecording(String devId, int start, int end) {
        List<int[]> pieces = recordings.get(devId);
        if (pieces == null) {
            pieces = new ArrayList<>();
            recordings.put(devId, pieces);
        }
        int at = 0;
        while (at < pieces.size() && pieces.get(at)[0] < start) {
            at++;
        }
        pieces.add(at, new int[]{start, end});
    }

    /** The camera's pieces that start within [from, to). */
    public synchronized List<int[]> recordings(String devId, long from, long to) {
        List<int[]> found = new ArrayList<>();
        List<int[]> pieces = recordings.get(devId);
        for (int[] piece : pieces == null ? new ArrayList<int[]>() : pieces) {
            if (piece[0] >= from && piece[0] < to) {
                found.add(piece);
            }
        }
        return found;
    }

    /** A motion message of the camera at time (s), with a picture or video URL. */
    public synchronized JSONObject addMessage(String devId, long time, String content, String attachPics) {
        JSONObject message = new JSONObject();
        message.put("id", String.valueOf(ids.incrementAndGet()));
        message.put("time", time);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        message.put("dateTime", format.format(new Date(time * 1000)));
        message.put("msgTypeContent", content);
        message.put("attachPics", attachPics);
        List<JSONObject> list = messages.get(devId);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(devId, list);
        }
        list.add(0, message);
        return message;
    }

    public synchronized List<JSONObject> messages(String devId) {
        List<JSONObject> list = messages.get(devId);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<>(list);
    }

    /** The camera's cloud clips that start within [from, to]. */
    public static List<JSONObject> cloudClips(Cloud cloud, String devId, long from, long to) {
        List<JSONObject> found = new ArrayList<>();
        List<JSONObject> clips = cloud.state(CameraApis.Storage.class).clips.get(devId);
        for (JSONObject clip : clips == null ? new ArrayList<JSONObject>() : new ArrayList<>(clips)) {
            long start = clip.getLongValue("startTime");
            if (start >= from && start <= to) {
                found.add(clip);
            }
        }
        return found;
    }

    @Override
    public void install(Cloud cloud) {
        cloud.register("tuya.m.ipc.storage.timeline", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String devId = r.require("devId");
                r.cloud().state(Homes.class).deviceOf(devId, r.cloud().users().requireCurrent().uid);
                JSONArray pieces = new JSONArray();
                for (JSONObject clip : cloudClips(r.cloud(), devId, Long.parseLong(r.require("startTime")),
                        Long.parseLong(r.require("endTime")))) {
                    JSONObject piece = new JSONObject();
                    piece.put("startTime", clip.getIntValue("startTime"));
                    piece.put("endTime", clip.getIntValue("endTime"));
                    piece.put("prefix", clip.getIntValue("startTime"));
                    pieces.add(piece);
                }
                return pieces;
            }
        });
        cloud.register("tuya.m.ipc.storage.prefixes", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String devId = r.require("devId");
                r.cloud().state(Homes.class).deviceOf(devId, r.cloud().users().requireCurrent().uid);
                String key = r.cloud().state(CameraApis.Storage.class).keys.get(devId);
                JSONObject tags = new JSONObject();
                for (Object prefix : JSONArray.parseArray(r.require("prefixs"))) {
                    if (!cloudClips(r.cloud(), devId, ((Number) prefix).longValue(), ((Number) prefix).longValue()).isEmpty()) {
                        tags.put(String.valueOf(prefix), CameraApis.hex((key + prefix).getBytes()).substring(0, 16));
                    }
                }
                return tags.toJSONString();
            }
        });
        cloud.register("tuya.m.ipc.msg.list", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String devId = r.require("msgSrcId");
                r.cloud().state(Homes.class).deviceOf(devId, r.cloud().users().requireCurrent().uid);
                List<JSONObject> all = r.cloud().state(CameraRecords.class).messages(devId);
                int from = Math.min(r.integer("offset", 0), all.size());
                int limit = r.integer("limit", all.size());
                JSONObject answer = new JSONObject();
                answer.put("totalCount", all.size());
                answer.put("datas", new JSONArray(new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + limit)))));
                return answer;
            }
        });
        cloud.register("tuya.m.ipc.msg.remove", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String uid = r.cloud().users().requireCurrent().uid;
                List<String> wanted = Arrays.asList(r.require("ids").split(","));
                CameraRecords records = r.cloud().state(CameraRecords.class);
                Homes homes = r.cloud().state(Homes.class);
                int removed = 0;
                synchronized (records) {
                    for (Map.Entry<String, List<JSONObject>> camera : records.messages.entrySet()) {
                        for (JSONObject message : new ArrayList<>(camera.getValue())) {
                            if (wanted.contains(message.getString("id"))) {
                                homes.deviceOf(camera.getKey(), uid);
                                camera.getValue().remove(message);
                                removed++;
                            }
                        }
                    }
                }
                return removed == wanted.size();
            }
        });
    }
}
