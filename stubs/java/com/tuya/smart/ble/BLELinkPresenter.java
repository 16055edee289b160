// Stand-in for the vendor BLE module's link session with one BLE device (obfuscated names as the app calls them):
// it links the device of its link bean (standin.Radios: one in pairing mode joins the home, a bound one in range
// reconnects), writes data points and firmware images to it, opens its MCU data channel and tells the listeners.
package com.tuya.smart.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.tuya.ble.jni.BLEJniLib;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.ble.api.DataChannelListener;
import com.tuya.smart.ble.bean.BLEDevInfoBean;
import com.tuya.smart.ble.bean.BLEDpBean;
import com.tuya.smart.ble.bean.BLEDpResponseBean;
import com.tuya.smart.ble.bean.BLELinkBean;
import com.tuya.smart.ble.bean.RequestPackage;
import com.tuya.smart.ble.model.BLELinkModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.CloudException;
import standin.Homes;
import standin.Radios;
import unnamed.BleChannelController;
import unnamed.BleClientManager;
import unnamed.OtaPackageModel;

public class BLELinkPresenter {
    /** Told how a firmware upgrade goes. */
    public interface OnUpgradeListener {
        void onProgress(int percent);

        void onSuccess();

        void onFail(String code, String error);
    }

    /** Time a device takes to answer a write. */
    public static final long ANSWER_MS = 100;

    private final Context context;
    private final BLELinkBean bean;
    private final BLELinkModel model = new BLELinkModel();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BLELinkBean.OnBLENotifyListener> notifyListeners = new CopyOnWriteArrayList<>();
    private boolean linking;
    private boolean linked;
    private BLEDevInfoBean info;

    public BLELinkPresenter(Context context, BLELinkBean bean) {
        this.context = context;
        this.bean = bean;
    }

    /** Linked. */
    public boolean a() {
        return linked;
    }

    /** Linking now. */
    public boolean b() {
        return linking;
    }

    public String c() {
        return bean.getUuid();
    }

    public String d() {
        return bean.getVirtualDevId();
    }

    public String e() {
        return model.u();
    }

    /** Links the device; the bean's listeners hear the outcome. */
    public void f() {
        if (linking || linked) {
            return;
        }
        linking = true;
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                link();
            }
        }, SingleBleServiceImpl.LINK_MS);
    }

    private void link() {
        linking = false;
        String name = bean.getConfigBean() == null ? null : bean.getConfigBean().getDeviceName();
        Homes.Device device;
        try {
            device = Radios.connect(bean.getUuid());
        } catch (CloudException e) {
            for (BLELinkBean.OnBLEConfigListener listener : bean.getConfigListeners()) {
                listener.onError(bean.getVirtualDevId(), bean.getUuid(), name, e.getCode(), e.getMessage());
            }
            return;
        }
        bean.setVirtualDevId(device.devId);
        model.connect(device.mac);
        info = new BLEDevInfoBean(device.verSw, device.pv);
        linked = true;
        BleClientManager.getInstance().getClient().notify(model.u(), model.c, model.d, new BleNotifyResponse() {
            @Override
            public void onNotify(UUID service, UUID character, byte[] value) {
                BleChannelController.getInstance().handleNotification(value);
            }
        });
        for (BLELinkBean.OnBLEConfigListener listener : bean.getConfigListeners()) {
            listener.onConfigSuccess(device.devId, bean.getUuid(), name);
        }
    }

    public BLEDevInfoBean g() {
        return info;
    }

    /** The data points that the device holds, as it sends them. */
    public BLEDpResponseBean h() {
        if (!linked) {
            return null;
        }
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(d());
        Map<String, SchemaBean> schemas = device == null ? null : device.getSchemaMap();
        List<BLEDpBean> dps = new ArrayList<>();
        try {
            for (Map.Entry<String, Object> dp : Radios.held(d()).entrySet()) {
                SchemaBean schema = schemas == null ? null : schemas.get(dp.getKey());
                String type = schema == null || schema.getProperty() == null ? "raw"
                        : JSONObject.parseObject(schema.getProperty()).getString("type");
                int wire = java.util.Arrays.asList("raw", "bool", "value", "string", "enum", "bitmap").indexOf(type);
                Object value = dp.getValue();
                if (wire == BLEDpBean.TYPE_ENUM) {
                    value = JSONObject.parseObject(schema.getProperty()).getJSONArray("range").indexOf(value);
                }
                dps.add(new BLEDpBean(Integer.parseInt(dp.getKey()), Math.max(wire, 0), value));
            }
        } catch (CloudException e) {
            return null;
        }
        return new BLEDpResponseBean(dps);
    }

    public BLELinkBean i() {
        return bean;
    }

    /** Ends the link. */
    public void onDestroy() {
        linked = false;
        linking = false;
        main.removeCallbacksAndMessages(null);
        model.disconnect();
    }

    public void a(BLELinkBean.OnBLENotifyListener listener) {
        if (!notifyListeners.contains(listener)) {
            notifyListeners.add(listener);
        }
    }

    /** Detaches the listener. */
    public void b(BLELinkBean.OnBLENotifyListener listener) {
        notifyListeners.remove(listener);
    }

    public void a(BLELinkBean.OnBLEConfigListener listener) {
        bean.registerOnBLEConfigListener(listener);
    }

    public void b(BLELinkBean.OnBLEConfigListener listener) {
        bean.unregisterOnBLEConfigListener(listener);
    }

    /** Writes the data points; the device answers them, and the notify listeners hear its report. */
    public void a(final String devId, final String dps, final IResultCallback callback) {
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!linked) {
                    callback.onError("DEVICE_OFFLINE", "The device is not linked");
                    return;
                }
                try {
                    Map<String, Object> answered = Radios.write(devId, JSON.parseObject(dps));
                    callback.onSuccess();
                    for (BLELinkBean.OnBLENotifyListener listener : notifyListeners) {
                        listener.onNotifyDpStatus(JSON.toJSONString(answered));
                    }
                } catch (CloudException e) {
                    callback.onError(e.getCode(), e.getMessage());
                }
            }
        }, ANSWER_MS);
    }

    /** Unbinds: the device forgets the phone and the link ends. */
    public void a(IResultCallback callback) {
        onDestroy();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Sends the firmware image at {@code path} in packets (index, 16 bytes, CRC-16); the device checks each
     * packet and installs the image.
     */
    public void a(String path, final OnUpgradeListener listener) {
        if (!linked) {
            listener.onFail("DEVICE_OFFLINE", "The device is not linked");
            return;
        }
        final ByteArrayOutputStream image = new ByteArrayOutputStream();
        final OtaPackageModel[] packages = new OtaPackageModel[1];
        final long length = new java.io.File(path).length();
        SafeHandler handler = new SafeHandler(this, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 120120) {
                    send(packages[0], length, image, listener);
                } else {
                    listener.onFail("120121", "The firmware file cannot be read");
                }
                return true;
            }
        });
        packages[0] = new OtaPackageModel(context, handler, path);
        send(packages[0], length, image, listener);
    }

    /** Sends the packets read so far; the file's next part comes with message 120120. */
    private void send(OtaPackageModel packages, long length, ByteArrayOutputStream image, OnUpgradeListener listener) {
        int progress = -1;
        RequestPackage packet;
        while ((packet = packages.nextPackage()) != null) {
            byte[] data = packet.getData();
            int index = ((data[0] & 0xFF) << 8) | (data[1] & 0xFF);
            int crc = ((data[18] & 0xFF) << 8) | (data[19] & 0xFF);
            if (index != (image.size() / 16 & 0xFFFF) || crc != BLEJniLib.crc4otaPackage(java.util.Arrays.copyOfRange(data, 2, 18), 16)) {
                listener.onFail("OTA_PACKET", "The device refused packet " + index);
                return;
            }
            image.write(data, 2, 16);
            if (packages.getProgress() != progress) {
                progress = packages.getProgress();
                listener.onProgress(Math.min(progress, 100));
            }
        }
        if (image.size() > 0 && image.size() >= length) {
            try {
                info = new BLEDevInfoBean(Radios.install(d(), image.toByteArray()), info.getProtocalVersionString());
                listener.onSuccess();
            } catch (CloudException e) {
                listener.onFail(e.getCode(), e.getMessage());
            }
        }
    }

    /** Opens the device's MCU data channel: the app's channel controller talks to it over the link. */
    public void a(String channel, DataChannelListener listener) {
        BleChannelController.getInstance().setLinkModel(model);
        BleChannelController.getInstance().startTransfer(listener);
    }
}
