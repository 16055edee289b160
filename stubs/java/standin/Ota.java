// Stand-in for the vendor's firmware upgrade service (OTA): firmware offered per product, a device's upgrade run, and the SDK's OTA handle.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State reached with {@code Cloud.get().state(Ota.class)}. {@link #offer} publishes a firmware version of a
 * part (0: the Wi-Fi module, whose version is the device's verSw; 1 and up: other parts) for a product.
 * {@link Apis} answers tuya.m.device.upgrade.info [devId]: [UpgradeInfoBean] (the Wi-Fi module alone when nothing is offered; status 1 when the offered
 * version is newer, 2 while upgrading) and tuya.m.device.upgrade.confirm [devId]: the device (online, in a
 * home the signed-in user administers) then downloads and installs each newer part in turn, reporting its
 * progress in steps of {@link #STEP_MS} on the main thread to the listeners of {@link Client}, and
 * afterwards runs the new version.
 */
public final class Ota {
    public static final long STEP_MS = 200;

    /** A firmware version of one part. */
    public static final class Firmware {
        public final int type;
        public final String version;
        public final String desc;

        Firmware(int type, String version, String desc) {
            this.type = type;
            this.version = version;
            this.desc = desc;
        }
    }

    private final Map<String, Map<Integer, Firmware>> offered = new HashMap<>();
    private final Map<String, Map<Integer, String>> installed = new HashMap<>();
    private final Map<String, Integer> upgrading = new HashMap<>();
    private final Map<String, List<IOtaListener>> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public synchronized void offer(String productId, int type, String version, String desc) {
        Map<Integer, Firmware> parts = offered.get(productId);
        if (parts == null) {
            parts = new LinkedHashMap<>();
            offered.put(productId, parts);
        }
        parts.put(type, new Firmware(type, version, desc));
    }

    /** The firmware offered for the product. */
    public synchronized List<Firmware> offers(String productId) {
        Map<Integer, Firmware> parts = offered.get(productId);
        return parts == null ? new ArrayList<Firmware>() : new ArrayList<>(parts.values());
    }

    /** The version of the part that the device runs. */
    public synchronized String version(Homes.Device device, int type) {
        if (type == 0) {
            return device.verSw;
        }
        Map<Integer, String> parts = installed.get(device.devId);
        String version = parts == null ? null : parts.get(type);
        // A part other than the Wi-Fi module that was never installed here always reads as 1.0.0,
        // a fixed value, while the real service gives the version that the device itself reports.
        return version == null ? "1.0.0" : version;
    }

    synchronized List<UpgradeInfoBean> infos(Homes.Device device) {
        List<UpgradeInfoBean> infos = new ArrayList<>();
        Map<Integer, Firmware> parts = offered.get(device.productId);
        if (parts == null) {
            // nothing offered: the Wi-Fi module runs the newest version there is
            UpgradeInfoBean module = new UpgradeInfoBean();
            module.setCurrentVersion(version(device, 0));
            module.setVersion(module.getCurrentVersion());
            infos.add(module);
            return infos;
        }
        for (Firmware firmware : parts.values()) {
            UpgradeInfoBean info = new UpgradeInfoBean();
            info.setType(firmware.type);
            info.setCurrentVersion(version(device, firmware.type));
            info.setVersion(firmware.version);
            info.setDesc(firmware.desc);
            Integer running = upgrading.get(device.devId);
            boolean newer = TuyaUtil.compareVersion(firmware.version, info.getCurrentVersion()) > 0;
            info.setUpgradeStatus(newer ? (running != null && running == firmware.type ? 2 : 1) : 0);
            infos.add(info);
        }
        return infos;
    }

    synchronized void start(Homes.Device device) throws CloudException {
        if (upgrading.containsKey(device.devId)) {
            throw new CloudException("UPGRADEING", "The device is upgrading");
        }
        if (!device.online) {
            throw new CloudException("DEVICE_OFFLINE", "The device is offline");
        }
        List<Firmware> pending = new ArrayList<>();
        for (UpgradeInfoBean info : infos(device)) {
            if (info.getUpgradeStatus() == 1) {
                pending.add(offered.get(device.productId).get(info.getType()));
            }
        }
        if (pending.isEmpty()) {
            throw new CloudException("NO_UPGRADE", "The firmware is up to date");
        }
        upgrading.put(device.devId, pending.get(0).type);
        run(device.devId, pending, 0, 0);
    }

    /** One step of the device's run: progress of part {@code index}, then its install. */
    private void run(final String devId, final List<Firmware> pending, final int index, final int progress) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                Firmware firmware = pending.get(index);
                if (progress < 100) {
                    for (IOtaListener l : listeners(devId)) {
                        // Progress here is made up on a timer rather than passed on from the
                        // device as in the real service: each step adds 25 after STEP_MS, so a
                        // part reports 25, 50, 75 and 100 over four steps and is installed on the
                        // fifth, about one second per part.
                        l.onProgress(firmware.type, progress + 25);
                    }
                    Ota.this.run(devId, pending, index, progress + 25);
                    return;
                }
                install(devId, firmware);
                for (IOtaListener l : listeners(devId)) {
                    l.onSuccess(firmware.type);
                }
                if (index + 1 < pending.size()) {
                    synchronized (Ota.this) {
                        upgrading.put(devId, pending.get(index + 1).type);
                    }
                    Ota.this.run(devId, pending, index + 1, 0);
                }
            }
        }, STEP_MS);
    }

    private void install(String devId, Firmware firmware) {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            Homes.Device device = cloud.state(Homes.class).devices.get(devId);
            synchronized (this) {
                upgrading.remove(devId);
                if (device == null) {
                    return;
                }
                if (firmware.type == 0) {
                    device.verSw = firmware.version;
                } else {
                    Map<Integer, String> parts = installed.get(devId);
                    if (parts == null) {
                        parts = new HashMap<>();
                        installed.put(devId, parts);
                    }
                    parts.put(firmware.type, firmware.version);
                }
            }
            cloud.state(HomeEvents.class).deviceInfo(devId);
        }
    }

    private synchronized List<IOtaListener> listeners(String devId) {
        List<IOtaListener> list = listeners.get(devId);
        return list == null ? new ArrayList<IOtaListener>() : new ArrayList<>(list);
    }

    synchronized void listen(String devId, IOtaListener listener, boolean on) {
        List<IOtaListener> list = listeners.get(devId);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(devId, list);
        }
        if (on) {
            list.add(listener);
        } else {
            list.remove(listener);
        }
    }

    /** The firmware APIs. */
    public static final class Apis implements Cloud.Area {
        @Override
        public void install(Cloud cloud) {
            cloud.register("tuya.m.device.upgrade.info", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    Homes.Device device = r.cloud().state(Homes.class).deviceOf(r.require("devId"), r.cloud().users().requireCurrent().uid);
                    return r.cloud().state(Ota.class).infos(device);
                }
            });
            cloud.register("tuya.m.device.upgrade.confirm", new Cloud.Api() {
                @Override
                public Object call(Request r) throws CloudException {
                    String uid = r.cloud().users().requireCurrent().uid;
                    Homes homes = r.cloud().state(Homes.class);
                    Homes.Device device = homes.deviceOf(r.require("devId"), uid);
                    homes.homeOf(device.homeId, uid, true);
                    r.cloud().state(Ota.class).start(device);
                    return true;
                }
            });
        }
    }

    /** What TuyaHomeSdk.newOTAInstance hands out. */
    public static final class Client implements ITuyaOta {
        private final String devId;
        private IOtaListener listener;

        public Client(String devId) {
            this.devId = devId;
        }

        private static Ota ota() {
            return Cloud.get().state(Ota.class);
        }

        @Override
        public void setOtaListener(IOtaListener listener) {
            onDestroy();
            this.listener = listener;
            if (listener != null) {
                ota().listen(devId, listener, true);
            }
        }

        @Override
        public void getOtaInfo(final IGetOtaInfoCallback callback) {
            ApiParams params = new ApiParams("tuya.m.device.upgrade.info", "1.0");
            params.putPostData("devId", devId);
            new Business().asyncArrayList(params, UpgradeInfoBean.class, new Business.ResultListener<ArrayList<UpgradeInfoBean>>() {
                @Override
                public void onFailure(BusinessResponse response, ArrayList<UpgradeInfoBean> result, String apiName) {
                    callback.onFailure(response.getErrorCode(), response.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse response, ArrayList<UpgradeInfoBean> result, String apiName) {
                    callback.onSuccess(result);
                }
            });
        }

        @Override
        public void startOta() {
            ApiParams params = new ApiParams("tuya.m.device.upgrade.confirm", "1.0");
            params.putPostData("devId", devId);
            new Business().asyncRequestBoolean(params, new Business.ResultListener<Boolean>() {
                @Override
                public void onFailure(BusinessResponse response, Boolean result, String apiName) {
                    if (listener != null) {
                        listener.onFailure(-1, response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse response, Boolean result, String apiName) {
                }
            });
        }

        @Override
        public void onDestroy() {
            if (listener != null) {
                ota().listen(devId, listener, false);
                listener = null;
            }
        }
    }
}
