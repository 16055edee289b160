// Stand-in for the vendor's device pairing: tokens, the device categories, QR codes, cloud binding, and the devices near the phone that wait in pairing mode.
package standin;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaActivatorManager;
import com.tuya.smart.home.sdk.api.ITuyaGwActivatorManager;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.home.sdk.builder.ActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.home.sdk.builder.TuyaQRCodeActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.api.ITuyaSmartActivatorListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.enums.ActivatorModelEnum;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * State reached with {@code Cloud.get().state(Activators.class)}. The devices' radios are not rebuilt: a device
 * near the phone in pairing mode is a {@link Waiting} entry (at start, one new Wi-Fi device that listens in
 * EZ, AP and QC mode, a Zigbee gateway on the LAN, a Zigbee sensor that a gateway of the home hears); it answers the activators of its modes, and the cloud adds it to the token's home.
 * {@link Apis} answers tuya.m.device.token.create [homeId, productId]: a token of a home the signed-in user is
 * a member of (the devices it pairs without a product of their own become of that product);
 * tuya.m.category.scheme v3.0: the device categories, v1.0 [productId]: the category of a product;
 * tuya.m.qrcode.parse [code]: the code of a waiting device (its uuid) is "device_net_conn_multi_ver"
 * {uuid}, the code of a category (its pid) "device_net_conn" with the category, any other
 * QR_PROTOCOL_NOT_RECOGNIZED; tuya.m.device.bind [uuid] for the request's home: binds a waiting CLOUD
 * device, answering {devId}.
 * The activators ({@link Client}) report on the main thread, one step each {@link #STEP_MS}, for each device
 * "device_find" (its uuid), "device_bind_success" (the new DeviceBean) and onActiveSuccess; a device that is
 * already bound is refused: the run then ends with error "1007", the JSON list of the refused devices. A run
 * that pairs no device ends with error {@link #TIMEOUT} at its timeout.
 */
public final class Activators {
    public static final long STEP_MS = 1000;
    public static final String TIMEOUT = "TIMEOUT";
    public static final String ALREADY_BOUND = "DEVICE_ALREADY_BIND";
    /** Modes a waiting device listens in: EZ, AP (its own hotspot), QC (a camera reads the phone's QR code). */
    public static final int EZ = 1, AP = 2, QC = 4;
    /** Bound through the cloud alone, by its uuid (a GPRS device); a Zigbee sub-device; a gateway on the LAN. */
    public static final int CLOUD = 8, ZIGBEE = 16, GATEWAY = 32;
    /** The product of a device whose pairing names none. */
    public static final String GENERIC_PRODUCT = "standin_wifi";

    /** A device near the phone (or the gateway) that waits in pairing mode; its QR code is its uuid. */
    public static final class Waiting {
        public final String uuid;
        public final int modes;
        /** Null: the product of the pairing's token. */
        public String productId;
        public String name;

        public Waiting(String uuid, int modes, String productId) {
            this.uuid = uuid;
            this.modes = modes;
            this.productId = productId;
        }
    }

    private static final class Token {
        final long homeId;
        final String productId;

        Token(long homeId, String productId) {
            this.homeId = homeId;
            this.productId = productId;
        }
    }

    public final List<Waiting> waiting = new ArrayList<>();
    private final Map<String, Token> tokens = new HashMap<>();

    public Activators() {
        waiting.add(new Waiting(newUuid(), EZ | AP | QC, null));
        waiting.add(new Waiting(newUuid(), GATEWAY, "standin_gateway"));
        waiting.add(new Waiting(newUuid(), ZIGBEE, "standin_zigbee_sensor"));
    }

    public static String newUuid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 16);
    }

    public synchronized Waiting find(String uuid) {
        for (Waiting w : waiting) {
            if (w.uuid.equals(uuid)) {
                return w;
            }
        }
        return null;
    }

    private synchronized List<Waiting> waitingIn(int modes) {
        List<Waiting> found = new ArrayList<>();
        for (Waiting w : waiting) {
            if ((w.modes & modes) != 0) {
                found.add(w);
            }
        }
        return found;
    }

    /** The home that a pairing token was made for. */
    synchronized long homeOf(String token) throws CloudException {
        Token t = token == null ? null : tokens.get(token);
        if (t == null) {
            throw new CloudException("TOKEN_INVALID", "The pairing token is not valid");
        }
        return t.homeId;
    }

    /** The category list that the app offers (cloud data). */
    static JSONArray categories() {
        JSONArray list = new JSONArray();
        list.add(category("standin_plug", "Smart plug", "cz", 1, null, "ez"));
        list.add(category("standin_light", "Light", "dj", 1, null, null));
        list.add(category("standin_heater", "Heater", "qn", 1, null, "ap"));
        list.add(category("standin_camera", "Camera", "sp", 1, new int[]{QC, EZ}, null));
        list.add(category("standin_tracker", "GPS tracker", "dw", 4, null, null));
        list.add(category("standin_gateway", "Zigbee gateway", "wg", 4097, null, null));
        list.add(category("standin_zigbee_sensor", "Zigbee sensor", "mcs", 4096, null, null));
        list.add(category("j6wUila5MykirOYY", "Robot vacuum", "sd", 1, null, null));
        return list;
    }

    private static JSONObject category(String pid, String name, String category, int capability, int[] linkModes, String networkMethod) {
        JSONObject type = new JSONObject();
        type.put("pid", pid);
        type.put("name", name);
        type.put("category", category);
        type.put("capability", capability);
        type.put("linkModes", linkModes);
        type.put("networkMethod", networkMethod);
        JSONObject display = new JSONObject();
        display.put("ezTip", "Power on the " + name.toLowerCase() + " and make sure its indicator blinks quickly.");
        display.put("ezAddBtText", "Indicator blinks quickly");
        display.put("ezHelpBtText", "Indicator not blinking quickly?");
        display.put("ezHelpUrl", "https://smartapp.example/help/ez");
        display.put("apTip", "Power on the " + name.toLowerCase() + " and make sure its indicator blinks slowly.");
        display.put("apAddBtText", "Indicator blinks slowly");
        display.put("apHelpBtText", "Indicator not blinking slowly?");
        display.put("apHelpUrl", "https://smartapp.example/help/ap");
        display.put("qcTip", "Power on the camera and wait until it says it is ready to pair.");
        display.put("qcAddBtText", "The camera is ready");
        display.put("qcHelpBtText", "No prompt from the camera?");
        display.put("qcHelpUrl", "https://smartapp.example/help/qc");
        type.put("display", display);
        return type;
    }

    static JSONObject category(String pid) {
        for (Object o : categories()) {
            if (((JSONObject) o).getString("pid").equals(pid)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The product, named and classed as its category when the cloud's list has one. */
    static Homes.Product product(Homes homes, String productId) {
        Homes.Product product = homes.product(productId);
        JSONObject category = category(productId);
        if (category != null && productId.equals(product.name)) {
            product.name = category.getString("name");
            product.category = category.getString("category");
            product.capability = category.getIntValue("capability");
        } else if (GENERIC_PRODUCT.equals(productId)) {
            product.name = "Smart device";
            product.capability = 1;
        }
        return product;
    }

    /**
     * The cloud adds the waiting device to the home, with its uuid as id; it then leaves pairing mode.
     * Fails when a device of this uuid is bound already.
     */
    Homes.Device bind(Waiting w, long homeId, String productId, String ssid) throws CloudException {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Homes homes = cloud.state(Homes.class);
            if (homes.devices.containsKey(w.uuid)) {
                throw new CloudException(ALREADY_BOUND, "The device is already added to a home");
            }
            String product = w.productId != null ? w.productId : productId != null ? productId : GENERIC_PRODUCT;
            product(homes, product);
            Homes.Device device = homes.addDevice(w.uuid, homeId, w.name, product, null, null);
            device.uuid = w.uuid;
            device.ssid = ssid;
            synchronized (this) {
                waiting.remove(w);
            }
            return device;
        }
    }

    private static DeviceBean bean(Homes.Device device) {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            return HomeBeans.device(cloud.state(Homes.class), device, null);
        }
    }

    /** The cloud APIs of pairing. */
    public static final class Apis implements Cloud.Area {
        @Override
        public void install(Cloud cloud) {
            cloud.register("tuya.m.device.token.create", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    String uid = r.cloud().users().requireCurrent().uid;
                    long homeId = Long.parseLong(r.require("homeId"));
                    r.cloud().state(Homes.class).homeOf(homeId, uid, false);
                    String token = newUuid().substring(0, 8);
                    Activators state = r.cloud().state(Activators.class);
                    synchronized (state) {
                        state.tokens.put(token, new Token(homeId, r.string("productId")));
                    }
                    return token;
                }
            });
            cloud.register("tuya.m.category.scheme", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    if ("3.0".equals(r.version())) {
                        return categories();
                    }
                    JSONArray one = new JSONArray();
                    JSONObject type = category(r.require("productId"));
                    if (type != null) {
                        one.add(type);
                    }
                    return one;
                }
            });
            cloud.register("tuya.m.qrcode.parse", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    String code = r.require("code");
                    JSONObject scan = new JSONObject();
                    if (r.cloud().state(Activators.class).find(code) != null) {
                        JSONObject data = new JSONObject();
                        data.put("uuid", code);
                        scan.put("actionName", "device_net_conn_multi_ver");
                        scan.put("actionData", data);
                    } else if (category(code) != null) {
                        scan.put("actionName", "device_net_conn");
                        scan.put("actionData", category(code));
                    } else {
                        throw new CloudException("QR_PROTOCOL_NOT_RECOGNIZED", "The code is not one of the cloud's");
                    }
                    return scan;
                }
            });
            cloud.register("tuya.m.device.bind", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    String uid = r.cloud().users().requireCurrent().uid;
                    Homes.Home home = r.cloud().state(Homes.class).homeOf(r.gid(), uid, true);
                    Activators state = r.cloud().state(Activators.class);
                    Waiting w = state.find(r.require("uuid"));
                    if (w == null || (w.modes & CLOUD) == 0) {
                        if (r.cloud().state(Homes.class).devices.containsKey(r.string("uuid"))) {
                            throw new CloudException(ALREADY_BOUND, "The device is already added to a home");
                        }
                        throw new CloudException(Homes.DEVICE_NOT_EXISTS, "No device with this code waits to be added");
                    }
                    JSONObject result = new JSONObject();
                    result.put("devId", state.bind(w, home.id, null, null).devId);
                    return result;
                }
            });
        }
    }

    /** TuyaHomeSdk.getActivatorInstance(). */
    public static final class Client implements ITuyaActivatorManager {
        @Override
        public void getActivatorToken(long homeId, ITuyaActivatorGetToken callback) {
            getActivatorToken(homeId, null, callback);
        }

        @Override
        public void getActivatorToken(long homeId, String productId, final ITuyaActivatorGetToken callback) {
            ApiParams params = new ApiParams("tuya.m.device.token.create", "1.0");
            params.putPostData("homeId", homeId);
            if (productId != null) {
                params.putPostData("productId", productId);
            }
            new Business().asyncRequest(params, String.class, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse response, String token, String apiName) {
                    callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, String token, String apiName) {
                    callback.onSuccess(token);
                }
            });
        }

        @Override
        public ITuyaActivator newMultiActivator(ActivatorBuilder b) {
            return new Run(b.getListener(), b.getTimeOut(), true, b.getToken(), 0, b.getSsid(), EZ);
        }

        @Override
        public ITuyaActivator newActivator(ActivatorBuilder b) {
            int modes = b.getActivatorModel() == ActivatorModelEnum.TY_EZ ? EZ : AP | QC;
            return new Run(b.getListener(), b.getTimeOut(), false, b.getToken(), 0, b.getSsid(), modes);
        }

        @Override
        public ITuyaActivator newQRCodeDevActivator(final TuyaQRCodeActivatorBuilder b) {
            return new Run(b.getListener(), b.getTimeOut(), false, null, b.getHomeId(), null, 0) {
                @Override
                List<Waiting> candidates(Activators state) {
                    List<Waiting> found = new ArrayList<>();
                    Waiting w = state.find(b.getUuid());
                    if (w != null) {
                        found.add(w);
                    }
                    return found;
                }
            };
        }

        @Override
        public ITuyaActivator newGwActivator(TuyaGwActivatorBuilder b) {
            return new Run(b.getListener(), 100, false, b.getToken(), 0, null, GATEWAY);
        }

        @Override
        public ITuyaGwActivatorManager newTuyaGwActivator() {
            return new ITuyaGwActivatorManager() {
                @Override
                public ITuyaGwSearcher newSearcher() {
                    return new Searcher();
                }

                @Override
                public ITuyaActivator newSubDevActivator(final TuyaGwSubDevActivatorBuilder b) {
                    return new Run(b.getListener(), b.getTimeOut(), true, null, 0, null, ZIGBEE) {
                        @Override
                        Homes.Device pair(Activators state, Waiting w) throws CloudException {
                            Homes.Device gateway;
                            synchronized (Cloud.get()) {
                                gateway = Cloud.get().state(Homes.class).device(b.getDevId());
                            }
                            Homes.Device device = state.bind(w, gateway.homeId, null, null);
                            synchronized (Cloud.get()) {
                                Cloud.get().state(Homes.class).attachToGateway(device.devId, gateway.devId, device.devId);
                            }
                            return device;
                        }
                    };
                }
            };
        }
    }

    /** One pairing run: the waiting devices of its modes answer one after the other. */
    private static class Run implements ITuyaActivator {
        private final Handler main = new Handler(Looper.getMainLooper());
        private final ITuyaSmartActivatorListener listener;
        private final long timeoutMs;
        private final boolean multi;
        private final String token;
        private final long homeId;
        private final String ssid;
        private final int modes;
        private final JSONArray refused = new JSONArray();
        private boolean stopped;
        private int paired;

        Run(ITuyaSmartActivatorListener listener, long timeoutS, boolean multi, String token, long homeId, String ssid, int modes) {
            this.listener = listener;
            this.timeoutMs = (timeoutS > 0 ? timeoutS : 100) * 1000;
            this.multi = multi;
            this.token = token;
            this.homeId = homeId;
            this.ssid = ssid;
            this.modes = modes;
        }

        List<Waiting> candidates(Activators state) {
            List<Waiting> found = state.waitingIn(modes);
            return multi || found.isEmpty() ? found : found.subList(0, 1);
        }

        /** The cloud adds the device to the token's home (a run without token reaches no home). */
        Homes.Device pair(Activators state, Waiting w) throws CloudException {
            Token t;
            synchronized (state) {
                t = token == null ? null : state.tokens.get(token);
            }
            if (t == null && homeId == 0) {
                throw new CloudException("TOKEN_INVALID", "The pairing token is not valid");
            }
            return state.bind(w, t != null ? t.homeId : homeId, t != null ? t.productId : null, ssid);
        }

        @Override
        public void start() {
            Activators state = Cloud.get().state(Activators.class);
            List<Waiting> devices = candidates(state);
            long at = 0;
            for (final Waiting w : devices) {
                final Activators s = state;
                final Homes.Device[] device = new Homes.Device[1];
                later(at += STEP_MS, new Runnable() {
                    @Override
                    public void run() {
                        listener.onStep("device_find", w.uuid);
                    }
                });
                later(at += STEP_MS, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            device[0] = pair(s, w);
                            listener.onStep("device_bind_success", bean(device[0]));
                        } catch (CloudException e) {
                            refuse(w, e);
                        }
                    }
                });
                later(at += STEP_MS, new Runnable() {
                    @Override
                    public void run() {
                        if (device[0] != null) {
                            paired++;
                            listener.onActiveSuccess(bean(device[0]));
                        }
                    }
                });
            }
            later(at + 1, new Runnable() {
                @Override
                public void run() {
                    if (!refused.isEmpty()) {
                        listener.onError("1007", refused.toJSONString());
                    }
                }
            });
            later(timeoutMs, new Runnable() {
                @Override
                public void run() {
                    if (paired == 0 && refused.isEmpty()) {
                        listener.onError(TIMEOUT, "No device was found in time");
                    }
                    stop();
                }
            });
        }

        private void refuse(Waiting w, CloudException e) {
            JSONObject error = new JSONObject();
            error.put("id", w.uuid);
            error.put("name", TextUtils.isEmpty(w.name) ? w.uuid : w.name);
            error.put("errorCode", e.getCode());
            error.put("errorMsg", e.getMessage());
            refused.add(error);
        }

        private void later(long delay, final Runnable step) {
            main.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!stopped && listener != null) {
                        step.run();
                    }
                }
            }, delay);
        }

        @Override
        public void stop() {
            stopped = true;
            main.removeCallbacksAndMessages(null);
        }

        @Override
        public void onDestroy() {
            stop();
        }
    }

    /** Finds the waiting gateways on the local network, one step after listening starts. */
    private static final class Searcher implements ITuyaGwSearcher {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void registerGwSearchListener(final IGwSearchListener listener) {
            for (final Waiting w : Cloud.get().state(Activators.class).waitingIn(GATEWAY)) {
                main.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        HgwBean gateway = new HgwBean();
                        gateway.setGwId(w.uuid);
                        listener.onDevFind(gateway);
                    }
                }, STEP_MS);
            }
        }

        @Override
        public void unRegisterGwSearchListener() {
            main.removeCallbacksAndMessages(null);
        }
    }
}
