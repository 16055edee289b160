// Stand-in for the vendor's cloud scene service: a home's scenes and automations, running their actions on the stand-in devices, and the SDK's scene manager.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHomeSceneManager;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeConfigLocalSceneCallback;
import com.tuya.smart.home.sdk.api.ITuyaZigBeeLocalScene;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.SceneTaskGroupDevice;
import com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean;
import com.tuya.smart.home.sdk.bean.scene.condition.property.EnumProperty;
import com.tuya.smart.home.sdk.bean.scene.condition.property.ValueProperty;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.home.sdk.utils.SchemaMapper;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ISmartUpdateListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The cloud state ({@code Cloud.get().state(Scenes.class)}): scenes by id in each home's order, the phone-call
 * notices each account has left (none until bought; nothing is sold here), the notices sent by scenes, and the
 * listeners told when a home's scenes change. API names answered ({@link Apis}, signed-in user; changes need an
 * admin of the home):
 * <ul>
 * <li>tuya.m.linkage.rule.query [homeId]: the home's scenes (SceneBean); tuya.m.linkage.rule.add [homeId, name,
 *     stickyOnTop, background, conditions, actions, matchType]: the new scene; tuya.m.linkage.rule.update
 *     [scene]: the scene; tuya.m.linkage.rule.remove [ruleId]; tuya.m.linkage.rule.sort [homeId, ruleIds].</li>
 * <li>tuya.m.linkage.rule.trigger [ruleId]: true; the cloud then runs the actions, {@link #RUN_DELAY} ms later:
 *     dpIssue publishes the dps to the device, deviceGroupDpIssue to the group, ruleTrigger runs the named
 *     scene, ruleEnable/ruleDisable switch the named automation, appPushTrigger sends a notice to the user and
 *     mobileVoiceSend calls the user while calls are left. Offline devices do not answer.</li>
 * <li>tuya.m.linkage.rule.enable / disable [ruleId].</li>
 * <li>tuya.m.linkage.cover.list: the cover pictures offered ({@link #COVERS}).</li>
 * <li>tuya.m.voice.times.count: {remainingTimes, packageStatus} of the user's phone-call notices.</li>
 * </ul>
 */
public final class Scenes {
    /** How long the cloud takes to reach the devices after a scene is run. */
    public static final long RUN_DELAY = 300;
    public static final String SCENE_NOT_EXISTS = "SCENE_NOT_EXISTS";
    public static final List<String> COVERS = Arrays.asList(
            "https://covers.standin.invalid/scene/morning.png",
            "https://covers.standin.invalid/scene/evening.png",
            "https://covers.standin.invalid/scene/away.png",
            "https://covers.standin.invalid/scene/movie.png");

    /** A stored scene: its home and its bean as JSON. */
    public static final class Scene {
        public final long homeId;
        public JSONObject bean;

        Scene(long homeId, JSONObject bean) {
            this.homeId = homeId;
            this.bean = bean;
        }

        public String id() {
            return bean.getString("id");
        }

        public SceneBean toBean() {
            return JSON.parseObject(bean.toJSONString(), SceneBean.class);
        }
    }

    public final Map<String, Scene> scenes = new LinkedHashMap<>();
    /** Phone-call notices left by account uid. */
    public final Map<String, Integer> phoneCalls = new HashMap<>();
    /** What scenes sent: "push:" or "call:" and the scene's name, by account uid. */
    public final Map<String, List<String>> sent = new HashMap<>();
    private final List<ISmartUpdateListener> listeners = new ArrayList<>();
    private long nextId = 1;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Adds a scene to the home and answers it; an automation is one with conditions. */
    public Scene add(long homeId, SceneBean bean) {
        bean.setId("scene" + nextId++);
        if (bean.getActions() == null) {
            bean.setActions(new ArrayList<SceneTask>());
        }
        Scene scene = new Scene(homeId, (JSONObject) JSON.toJSON(bean));
        scenes.put(scene.id(), scene);
        changed();
        return scene;
    }

    public Scene scene(String id) throws CloudException {
        Scene scene = id == null ? null : scenes.get(id);
        if (scene == null) {
            throw new CloudException(SCENE_NOT_EXISTS, "The scene does not exist");
        }
        return scene;
    }

    public List<Scene> of(long homeId) {
        List<Scene> list = new ArrayList<>();
        for (Scene scene : scenes.values()) {
            if (scene.homeId == homeId) {
                list.add(scene);
            }
        }
        return list;
    }

    public synchronized void register(ISmartUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(ISmartUpdateListener listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners, on the main thread, that scenes changed. */
    synchronized void changed() {
        for (final ISmartUpdateListener listener : new ArrayList<>(listeners)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSmartUpdateListener();
                }
            });
        }
    }

    /** Runs the scene's actions for the user, after {@link #RUN_DELAY}; a nested scene runs at most once. */
    void run(final Cloud cloud, final String id, final String uid) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Cloud.get() == cloud) {
                    synchronized (cloud) {
                        runNow(cloud, id, uid, new ArrayList<String>());
                    }
                }
            }
        }, RUN_DELAY);
    }

    private void runNow(Cloud cloud, String id, String uid, List<String> done) {
        Scene scene = scenes.get(id);
        if (scene == null || done.contains(id)) {
            return;
        }
        done.add(id);
        Homes homes = cloud.state(Homes.class);
        for (SceneTask task : scene.toBean().getActions()) {
            String executor = task.getActionExecutor();
            String entity = task.getEntityId();
            try {
                if ("dpIssue".equals(executor)) {
                    Homes.Device device = homes.devices.get(entity);
                    if (device != null && device.online) {
                        homes.publish(entity, task.getExecutorProperty());
                    }
                } else if ("deviceGroupDpIssue".equals(executor)) {
                    homes.publishGroup(Long.parseLong(entity), task.getExecutorProperty());
                } else if ("ruleTrigger".equals(executor)) {
                    runNow(cloud, entity, uid, done);
                } else if ("ruleEnable".equals(executor) || "ruleDisable".equals(executor)) {
                    Scene other = scenes.get(entity);
                    if (other != null) {
                        other.bean.put("enabled", "ruleEnable".equals(executor));
                        changed();
                    }
                } else if ("appPushTrigger".equals(executor)) {
                    sent(uid).add("push:" + scene.bean.getString("name"));
                } else if ("mobileVoiceSend".equals(executor)) {
                    Integer left = phoneCalls.get(uid);
                    if (left != null && left > 0) {
                        phoneCalls.put(uid, left - 1);
                        sent(uid).add("call:" + scene.bean.getString("name"));
                    }
                }
            } catch (CloudException | RuntimeException e) {
                // an action that a device refuses does not stop the others
            }
        }
    }

    private List<String> sent(String uid) {
        List<String> list = sent.get(uid);
        if (list == null) {
            list = new ArrayList<>();
            sent.put(uid, list);
        }
        return list;
    }

    /** The API handlers of the scene service. */
    public static final class Apis implements Cloud.Area {
        private abstract static class SceneApi implements Cloud.Api {
            @Override
            public Object call(Request r) throws CloudException {
                String uid = r.cloud().users().requireCurrent().uid;
                return call(r, r.cloud().state(Scenes.class), r.cloud().state(Homes.class), uid);
            }

            abstract Object call(Request r, Scenes scenes, Homes homes, String uid) throws CloudException;
        }

        private static long homeId(Request r) throws CloudException {
            try {
                return Long.parseLong(r.require("homeId"));
            } catch (NumberFormatException e) {
                throw new CloudException("PARAM_ERROR", "Not a home id");
            }
        }

        /** The scene of the request's ruleId, in a home where the user is a member (an admin to change it). */
        private static Scene scene(Request r, Scenes scenes, Homes homes, String uid, boolean admin) throws CloudException {
            Scene scene = scenes.scene(r.require("ruleId"));
            homes.homeOf(scene.homeId, uid, admin);
            return scene;
        }

        @Override
        public void install(final Cloud cloud) {
            cloud.register("tuya.m.linkage.rule.query", new SceneApi() {
                @Override
                Object call(Request r, Scenes scenes, Homes homes, String uid) throws CloudException {
                    long homeId = homeId(r);
                    homes.homeOf(homeId, uid, false);
                    JSONArray list = new JSONArray();
                    for (Scene scene : scenes.of(homeId)) {
                        list.add(scene.bean);
                    }
                    return list;
                }
            });
            cloud.register("tuya.m.linkage.rule.add", new SceneApi() {
                @Override
                Object call(Request r, Scenes scenes, Homes homes, String uid) throws CloudException {
                    long homeId = homeId(r);
                    homes.homeOf(homeId, uid, true);
                    SceneBean bean = new SceneBean();
                    bean.setName(r.require("name"));
                    bean.setStickyOnTop(Boolean.parseBoolean(r.string("stickyOnTop")));
                    bean.setBackground(r.string("background"));
                    bean.setConditions(HomeApis.list(r, "conditions", SceneCondition.class));
                    bean.setActions(HomeApis.list(r, "actions", SceneTask.class));
                    bean.setMatchType(r.integer("matchType", 1));
                    bean.setPreConditions(JSON.parse(r.string("preConditions")));
                    bean.setEnabled(true);
                    return scenes.add(homeId, bean).bean;
                }
            });
            cloud.register("tuya.m.linkage.rule.update", new SceneApi() {
                @Override
                Object call(Request r, Scenes scenes, Homes homes, String uid) throws CloudException {
                    SceneBean bean = JSON.parseObject(r.require("scene"), SceneBean.class);
                    Scene scene = scenes.scene(bean.getId());
                    homes.homeOf(scene.homeId, uid, true);
                    bean.setEnabled(scene.bean.getBooleanValue("enabled"));
                    scene.bean = (JSONObject) JSON.toJSON(bean);
                    scenes.changed();
                    return scene.bean;
                }
            });
            cloud.register("tuya.m.linkage.rule.remove", new SceneApi() {
                @Override
                Object call(Request r, Scenes scenes, Homes homes, String uid) throws CloudException {
                    scenes.scenes.remove(scene(r, scenes, homes, uid, true).id());
                    scenes.changed();
                    return true;
                }
            });
            cloud.register("tuya.m.linkage.rule.sort", new SceneApi() {
                @Override
                Object call(Request r, Scenes scenes, Homes homes, String uid) throws CloudException {
                    long homeId = homeId(r);
                    homes.homeOf(homeId, uid, true);
                    Map<String, Scene> sorted = new LinkedHashMap<>();
                    for (String id : HomeApis.list(r, "ruleIds", String.class)) {
                        Scene scene = scenes.scene(id);
                        if (scene.homeId == homeId) {
                            sorted.put(id, scene);
                        }
                    }
                    for (Scene scene : scenes.scenes.values()) {
                        if (!sorted.containsKey(scene.id())) {
                            sorted.put(scene.id(), scene);
                        }
                    }
                    scenes.scenes.clear();
                    scenes.scenes.putAll(sorted);
                    scenes.changed();
                    return true;
                }
            });
            cloud.register("tuya.m.linkage.rule.trigger", new SceneApi() {
                @Override
                Object call(Request r, Scenes scenes, Homes homes, String uid) throws CloudException {
                    scenes.run(cloud, scene(r, scenes, homes, uid, false).id(), uid);
                    return true;
                }
            });
            for (final String api : new String[]{"tuya.m.linkage.rule.enable", "tuya.m.linkage.rule.disable"}) {
                cloud.register(api, new SceneApi() {
                    @Override
                    Object call(Request r, Scenes scenes, Homes homes, String uid) throws CloudException {
                        scene(r, scenes, homes, uid, true).bean.put("enabled", api.endsWith("enable"));
                        scenes.changed();
                        return true;
                    }
                });
            }
            cloud.register("tuya.m.linkage.cover.list", new SceneApi() {
                @Override
                Object call(Request r, Scenes scenes, Homes homes, String uid) {
                    return new JSONArray(new ArrayList<Object>(COVERS));
                }
            });
            cloud.register("tuya.m.voice.times.count", new SceneApi() {
                @Override
                Object call(Request r, Scenes scenes, Homes homes, String uid) {
                    Integer left = scenes.phoneCalls.get(uid);
                    JSONObject count = new JSONObject();
                    count.put("remainingTimes", left == null ? 0 : left);
                    count.put("packageStatus", left == null ? 0 : 1);
                    return count;
                }
            });
        }
    }

    /** The SDK's scene manager: requests to the APIs above, and the lists read from the home store. */
    public static final class Manager implements ITuyaHomeSceneManager {
        private static ApiParams params(String api) {
            ApiParams params = new ApiParams(api, "1.0");
            params.setSessionRequire(true);
            return params;
        }

        private static <T> Business.ResultListener<T> listener(final ITuyaResultCallback<T> callback) {
            return new Business.ResultListener<T>() {
                @Override
                public void onFailure(BusinessResponse response, T bean, String apiName) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, T bean, String apiName) {
                    callback.onSuccess(bean);
                }
            };
        }

        /** Answers on the main thread, as the cloud's answers come. */
        private static <T> void answer(final ITuyaResultCallback<T> callback, final T result) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }

        @Override
        public void getSceneList(long homeId, final ITuyaResultCallback<List<SceneBean>> callback) {
            ApiParams params = params("tuya.m.linkage.rule.query");
            params.putPostData("homeId", homeId);
            new Business().asyncArrayList(params, SceneBean.class, new Business.ResultListener<ArrayList<SceneBean>>() {
                @Override
                public void onFailure(BusinessResponse response, ArrayList<SceneBean> bean, String apiName) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<SceneBean> bean, String apiName) {
                    callback.onSuccess(bean);
                }
            });
        }

        @Override
        public void createScene(long homeId, String name, boolean stickyOnTop, String background, List<SceneCondition> conditions,
                                List<SceneTask> tasks, Object preConditions, int matchType, ITuyaResultCallback<SceneBean> callback) {
            ApiParams params = params("tuya.m.linkage.rule.add");
            params.putPostData("homeId", homeId);
            params.putPostData("name", name);
            params.putPostData("stickyOnTop", stickyOnTop);
            params.putPostData("background", background);
            params.putPostData("conditions", JSON.toJSONString(conditions));
            params.putPostData("actions", JSON.toJSONString(tasks));
            params.putPostData("preConditions", JSON.toJSONString(preConditions));
            params.putPostData("matchType", matchType);
            new Business().asyncRequest(params, SceneBean.class, listener(callback));
        }

        @Override
        public void sortSceneList(long homeId, List<String> sceneIds, final IResultCallback callback) {
            ApiParams params = params("tuya.m.linkage.rule.sort");
            params.putPostData("homeId", homeId);
            params.putPostData("ruleIds", JSON.toJSONString(sceneIds));
            new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean bean, String apiName) {
                    callback.onError(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean bean, String apiName) {
                    callback.onSuccess();
                }
            });
        }

        @Override
        public SceneTask createDpTask(String devId, Map<String, Object> dps) {
            SceneTask task = new SceneTask();
            task.setEntityId(devId);
            task.setActionExecutor("dpIssue");
            task.setExecutorProperty(dps == null ? null : new LinkedHashMap<>(dps));
            DeviceBean device = devId == null || devId.isEmpty() ? null : TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
            if (device != null) {
                task.setEntityName(device.getName());
                task.setDevIcon(device.getIconUrl());
            }
            return task;
        }

        private static List<DeviceBean> devices(long homeId) {
            List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(homeId);
            return list == null ? new ArrayList<DeviceBean>() : new ArrayList<>(list);
        }

        @Override
        public void getTaskDevAndGoupList(long homeId, ITuyaResultCallback<SceneTaskGroupDevice> callback) {
            SceneTaskGroupDevice result = new SceneTaskGroupDevice();
            result.setDevices(devices(homeId));
            HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
            List<GroupBean> groups = new ArrayList<>();
            if (home != null && home.getGroupList() != null) {
                groups.addAll(home.getGroupList());
            }
            result.setGoups(groups);
            answer(callback, result);
        }

        @Override
        public void getTaskDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
            answer(callback, devices(homeId));
        }

        @Override
        public void getConditionDevList(long homeId, ITuyaResultCallback<List<DeviceBean>> callback) {
            answer(callback, devices(homeId));
        }

        /** The data points of a schema (a device's or a group's product), writable ones only for actions. */
        private static List<TaskListBean> dpList(Map<String, SchemaBean> schema, boolean actions) {
            List<TaskListBean> list = new ArrayList<>();
            if (schema == null) {
                return list;
            }
            for (SchemaBean dp : schema.values()) {
                if (actions && "ro".equals(dp.getMode())) {
                    continue;
                }
                TaskListBean bean = new TaskListBean();
                long dpId = Long.parseLong(dp.getId());
                bean.setId(dpId);
                bean.setDpId(dpId);
                bean.setName(dp.getName());
                String type = dp.getSchemaType();
                bean.setType(type);
                bean.setEntityType(1);
                HashMap<Object, String> tasks = new LinkedHashMap<>();
                if ("bool".equals(type)) {
                    tasks.put(true, "On");
                    tasks.put(false, "Off");
                    bean.setOperators(Arrays.asList("=="));
                } else if ("enum".equals(type)) {
                    for (String value : SchemaMapper.toEnumSchema(dp.getProperty()).getRange()) {
                        tasks.put(value, value);
                    }
                    bean.setOperators(Arrays.asList("=="));
                } else if ("value".equals(type)) {
                    bean.setValueSchemaBean(SchemaMapper.toValueSchema(dp.getProperty()));
                    bean.setOperators(Arrays.asList("<", "==", ">"));
                } else {
                    continue;
                }
                bean.setTasks(tasks);
                list.add(bean);
            }
            return list;
        }

        private static Map<String, SchemaBean> groupSchema(String groupId) {
            GroupBean group = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(groupId));
            return group == null ? null : TuyaHomeSdk.getDataInstance().getSchema(group.getProductId());
        }

        @Override
        public void getDeviceTaskOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
            answer(callback, dpList(TuyaHomeSdk.getDataInstance().getSchema(devId), true));
        }

        @Override
        public void getDeviceTaskOperationListByGroup(String groupId, ITuyaResultCallback<List<TaskListBean>> callback) {
            answer(callback, dpList(groupSchema(groupId), true));
        }

        @Override
        public void getDeviceConditionOperationList(String devId, ITuyaResultCallback<List<TaskListBean>> callback) {
            answer(callback, dpList(TuyaHomeSdk.getDataInstance().getSchema(devId), false));
        }

        /** The weather conditions: temperature (in the unit asked for), humidity and the sky; their ids stay clear of dp ids. */
        @Override
        public void getConditionList(boolean fahrenheit, ITuyaResultCallback<List<ConditionListBean>> callback) {
            // This stub answers a fixed list of three weather conditions (temperature, humidity
            // and sky) without any request. The Tuya SDK instead asks its cloud for the condition
            // list.
            List<ConditionListBean> list = new ArrayList<>();
            ValueProperty temp = new ValueProperty();
            temp.setMin(fahrenheit ? -40 : -40);
            temp.setMax(fahrenheit ? 104 : 40);
            temp.setStep(1);
            temp.setUnit(fahrenheit ? "°F" : "°C");
            list.add(condition(1001, "temp", "Temperature", temp, Arrays.asList("<", "==", ">")));
            list.add(condition(1002, "humidity", "Humidity", enums("dry", "comfort", "wet"), Arrays.asList("==")));
            list.add(condition(1003, "condition", "Weather", enums("sunny", "cloudy", "rainy", "snowy"), Arrays.asList("==")));
            answer(callback, list);
        }

        private static EnumProperty enums(String... values) {
            EnumProperty property = new EnumProperty();
            Map<Object, String> map = new LinkedHashMap<>();
            for (String value : values) {
                map.put(value, value);
            }
            property.setEnums(map);
            return property;
        }

        private static ConditionListBean condition(long id, String type, String name,
                                                   com.tuya.smart.home.sdk.bean.scene.condition.property.IProperty property,
                                                   List<String> operators) {
            ConditionListBean bean = new ConditionListBean();
            bean.setId(id);
            bean.setType(type);
            bean.setName(name);
            bean.setEntityName(name);
            bean.setEntityType(3);
            bean.setProperty(property);
            bean.setOperators(operators);
            return bean;
        }

        @Override
        public void registerSmartUpdateListener(ISmartUpdateListener listener) {
            Cloud.get().state(Scenes.class).register(listener);
        }

        @Override
        public void unRegisterSmartUpdateListener(ISmartUpdateListener listener) {
            Cloud.get().state(Scenes.class).unregister(listener);
        }

        @Override
        public ITuyaZigBeeLocalScene newTuyaZigBeeLocalScene(List<SceneTask> onTasks, List<SceneTask> offTasks) {
            return new LocalScene(onTasks, offTasks);
        }
    }

    /**
     * A scene kept in the Zigbee gateways of its devices: an action is written into (or removed from) the gateway
     * of an online device; the gateway runs the actions written into it.
     */
    static final class LocalScene implements ITuyaZigBeeLocalScene {
        private final List<SceneTask> onTasks;
        private final List<SceneTask> offTasks;

        LocalScene(List<SceneTask> onTasks, List<SceneTask> offTasks) {
            this.onTasks = onTasks;
            this.offTasks = offTasks;
        }

        @Override
        public void executeLocalScene(List<SceneTask> tasks, final IResultCallback callback) {
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = cloud.state(Homes.class);
                for (SceneTask task : tasks) {
                    Homes.Device device = homes.devices.get(task.getEntityId());
                    if (device != null && device.online) {
                        try {
                            homes.publish(device.devId, task.getExecutorProperty());
                        } catch (CloudException e) {
                            // the gateway skips what the device refuses
                        }
                    }
                }
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }

        @Override
        public void startConfigLocalScene(ITuyaZigBeeConfigLocalSceneCallback callback) {
            List<SceneTask> all = new ArrayList<>(onTasks);
            all.addAll(offTasks);
            write(all, callback);
        }

        @Override
        public void retrySendCommandTask(List<SceneTask> tasks, ITuyaZigBeeConfigLocalSceneCallback callback) {
            write(tasks, callback);
        }

        private static void write(List<SceneTask> tasks, final ITuyaZigBeeConfigLocalSceneCallback callback) {
            final List<SceneTask> written = new ArrayList<>();
            final Map<String, Integer> errors = new HashMap<>();
            Cloud cloud = Cloud.get();
            synchronized (cloud) {
                Homes homes = cloud.state(Homes.class);
                for (SceneTask task : tasks) {
                    Homes.Device device = homes.devices.get(task.getEntityId());
                    if (device != null && device.online && device.meshId != null) {
                        written.add(task);
                    } else {
                        errors.put(task.getEntityId(), 1);
                    }
                }
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onLocalSceneConfigSuccess(written, errors);
                }
            });
        }
    }
}
