// Stand-in for the vendor's cloud personal-center APIs: time zones, feedback, page tokens and app updates.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.TimeZone;
import java.util.UUID;

/**
 * API names answered (all but the last need a signed-in user):
 * <ul>
 * <li>tuya.m.timezone.list: [{timezoneId, display: "GMT+01:00 Europe/Madrid"}], every zone Java knows.</li>
 * <li>tuya.m.feedback.type.list: [{type: title, list: [{title, hdType, hdId}]}]: the app (hdType 0, hdId "app")
 *     and each device of the user's homes (hdType 2, hdId the device's id).</li>
 * <li>tuya.m.feedback.add [content, contact, hdId, hdType]: {id, content, type: 1, ctime}, added to the talk of
 *     that subject ({@link Feedbacks}).</li>
 * <li>tuya.m.feedback.talk.list: the user's talks [{hdId, hdType, title, content (the last message), ctime}].</li>
 * <li>tuya.m.feedback.msg.list [lastTime, limit, hdId, hdType]: {list: the talk's messages after lastTime (s),
 *     at most limit, oldest first; lastTime: the newest one's time}.</li>
 * <li>tuya.m.token.get: {token} for the signed-in user's web pages.</li>
 * <li>tuya.m.third.party.info: the third-party services offered to accounts ({@link Services}), each
 *     {nameKey, iconV2, url, iconShow ("1": an offer), group ("1": voice services)}.</li>
 * <li>tuya.m.app.upgrade.info [appVersion]: {version, desc, url} of the newest app version
 *     ({@code Cloud.get().state(PersonalApis.LatestApp.class)}, none at first) when it is newer than appVersion,
 *     else {}.</li>
 * </ul>
 */
public final class PersonalApis implements Cloud.Area {

    /** The newest version of the app that the cloud offers. */
    public static final class LatestApp {
        public String version;
        public String desc;
        public String url;
    }

    /** The third-party services that the cloud offers: voice assistants and the paid phone-call notices. */
    public static final class Services {
        public final JSONArray list = new JSONArray();

        public Services() {
            list.add(service("personal_service_alexa", "https://smartapp.example/service/alexa", "0", "1"));
            list.add(service("personal_service_google", "https://smartapp.example/service/google", "0", "1"));
            list.add(service("personal_push_call_service", "https://smartapp.example/service/phone-call", "1", "2"));
        }

        private static JSONObject service(String nameKey, String url, String iconShow, String group) {
            JSONObject service = new JSONObject();
            service.put("nameKey", nameKey);
            service.put("url", url);
            service.put("iconShow", iconShow);
            service.put("group", group);
            return service;
        }
    }

    @Override
    public void install(final Cloud cloud) {
        cloud.register("tuya.m.timezone.list", new Cloud.Api() {
            @Override
            public Object call(Request r) {
                JSONArray zones = new JSONArray();
                for (String id : TimeZone.getAvailableIDs()) {
                    int minutes = TimeZone.getTimeZone(id).getRawOffset() / 60000;
                    JSONObject zone = new JSONObject();
                    zone.put("timezoneId", id);
                    zone.put("display", String.format("GMT%s%02d:%02d %s", minutes < 0 ? "-" : "+",
                            Math.abs(minutes) / 60, Math.abs(minutes) % 60, id));
                    zones.add(zone);
                }
                return zones;
            }
        });
        cloud.register("tuya.m.feedback.type.list", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String uid = cloud.users().requireCurrent().uid;
                JSONArray types = new JSONArray();
                types.add(type("App", subject("Using the app", 0, "app")));
                JSONArray devices = new JSONArray();
                Homes homes = cloud.state(Homes.class);
                for (Homes.Home home : homes.homesOf(uid)) {
                    for (String devId : home.devIds) {
                        devices.add(subject(homes.devices.get(devId).name, 2, devId));
                    }
                }
                if (!devices.isEmpty()) {
                    types.add(type("Devices", devices.toArray()));
                }
                return types;
            }
        });
        cloud.register("tuya.m.feedback.add", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String uid = cloud.users().requireCurrent().uid;
                String content = r.require("content");
                Feedbacks feedbacks = cloud.state(Feedbacks.class);
                Feedbacks.Talk talk = feedbacks.talk(uid, r.require("hdId"), r.integer("hdType", 0));
                if (talk.title == null) {
                    talk.title = content.length() > 20 ? content.substring(0, 20) : content;
                }
                return message(feedbacks.add(talk, content, 1));
            }
        });
        cloud.register("tuya.m.feedback.talk.list", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                JSONArray list = new JSONArray();
                for (Feedbacks.Talk talk : cloud.state(Feedbacks.class).of(cloud.users().requireCurrent().uid)) {
                    Feedbacks.Message last = talk.messages.get(talk.messages.size() - 1);
                    JSONObject item = new JSONObject();
                    item.put("hdId", talk.hdId);
                    item.put("hdType", talk.hdType);
                    item.put("title", talk.title);
                    item.put("content", last.content);
                    item.put("ctime", last.ctime);
                    list.add(item);
                }
                return list;
            }
        });
        cloud.register("tuya.m.feedback.msg.list", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Feedbacks.Talk talk = cloud.state(Feedbacks.class).talk(cloud.users().requireCurrent().uid,
                        r.require("hdId"), r.integer("hdType", 0));
                int lastTime = r.integer("lastTime", 0);
                int limit = r.integer("limit", 100);
                JSONArray list = new JSONArray();
                for (Feedbacks.Message message : talk.messages) {
                    if (message.ctime > lastTime && list.size() < limit) {
                        list.add(message(message));
                        lastTime = (int) message.ctime;
                    }
                }
                JSONObject result = new JSONObject();
                result.put("list", list);
                result.put("lastTime", lastTime);
                return result;
            }
        });
        cloud.register("tuya.m.token.get", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                cloud.users().requireCurrent();
                JSONObject result = new JSONObject();
                result.put("token", UUID.randomUUID().toString());
                return result;
            }
        });
        cloud.register("tuya.m.third.party.info", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                cloud.users().requireCurrent();
                return cloud.state(Services.class).list;
            }
        });
        cloud.register("tuya.m.app.upgrade.info", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                LatestApp latest = cloud.state(LatestApp.class);
                JSONObject result = new JSONObject();
                if (latest.version != null && newer(latest.version, r.require("appVersion"))) {
                    result.put("version", latest.version);
                    result.put("desc", latest.desc);
                    result.put("url", latest.url);
                }
                return result;
            }
        });
    }

    /** Whether dotted version a is after b (1.10.0 after 1.9.2). */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p > q;
            }
        }
        return false;
    }

    private static JSONObject type(String title, Object... subjects) {
        JSONObject type = new JSONObject();
        type.put("type", title);
        type.put("list", new JSONArray(Arrays.asList(subjects)));
        return type;
    }

    private static JSONObject subject(String title, int hdType, String hdId) {
        JSONObject subject = new JSONObject();
        subject.put("title", title);
        subject.put("hdType", hdType);
        subject.put("hdId", hdId);
        return subject;
    }

    private static JSONObject message(Feedbacks.Message message) {
        JSONObject item = new JSONObject();
        item.put("id", message.id);
        item.put("content", message.content);
        item.put("type", message.type);
        item.put("ctime", message.ctime);
        return item;
    }
}
