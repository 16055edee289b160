// Stand-in for the vendor's closed BLE module (com.tuya.smart.ble): reads single-BLE advertisements and links the
// stand-in's BLE devices (standin.Radios) into the signed-in user's home; a bound device in the stand-in's homes is in
// range and linked while it is online.
package com.tuya.smart.ble;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.ble.api.BleRssiListener;
import com.tuya.smart.ble.api.SingleBleService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.nio.charset.StandardCharsets;

import standin.Cloud;
import standin.CloudException;
import standin.Homes;
import standin.Radios;

public class SingleBleServiceImpl extends SingleBleService {
    /** Time that a link and the cloud's registration take. */
    public static final long LINK_MS = 2000;

    /** The found device as the app's scan lists read it. */
    public static String generateScanDevData(String uuid, String name) {
        JSONObject bean = new JSONObject();
        bean.put("id", uuid);
        bean.put("name", name);
        bean.put("data", uuid);
        bean.put("providerName", "SingleBleProvider");
        bean.put("isbind", false);
        return bean.toJSONString();
    }

    @Override
    public String scanFilter(byte[] scanRecord, String deviceName, String address) {
        int at = 0;
        while (scanRecord != null && at + 1 < scanRecord.length && scanRecord[at] > 0) {
            int length = scanRecord[at] & 0xFF;
            if ((scanRecord[at + 1] & 0xFF) == 0xFF && length > 2 && at + length < scanRecord.length
                    && scanRecord[at + 2] == Radios.SINGLE_BLE) {
                String uuid = new String(scanRecord, at + 3, length - 2, StandardCharsets.US_ASCII);
                return generateScanDevData(uuid, deviceName);
            }
            at += length + 1;
        }
        return null;
    }

    @Override
    public void startConfig(final String id) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Radios.Advertisement ad = Radios.find(id);
                try {
                    if (ad == null) {
                        throw new CloudException("DEVICE_NOT_FOUND", "The device is out of range");
                    }
                    Radios.link(ad);
                } catch (CloudException e) {
                    Log.w("SingleBleService", "link of " + id + " failed: " + e.getMessage());
                }
            }
        }, LINK_MS);
    }

    private static Homes.Device device(String devId) {
        Cloud cloud = Cloud.get();
        synchronized (cloud) {
            return cloud.state(Homes.class).devices.get(devId);
        }
    }

    @Override
    public int queryOnlineStatus(String devId) {
        Homes.Device device = device(devId);
        return device != null && device.online ? 12 : 10;
    }

    @Override
    public void addScanLinkTaskIds(String devIdsJson) {
        // the stand-in's devices in range are linked already
    }

    @Override
    public void readBleRssi(String devId, BleRssiListener listener) {
        if (queryOnlineStatus(devId) == 12) {
            listener.a(true, -60);
        } else {
            listener.a(-1, "The device is not linked");
        }
    }

    @Override
    public String getDeviceAllDps(String devId) {
        Homes.Device device = device(devId);
        if (device == null) {
            return null;
        }
        synchronized (Cloud.get()) {
            return new JSONObject(device.dps).toJSONString();
        }
    }

    @Override
    public Object getTuyaBleDevice(String devId) {
        return TuyaHomeSdk.newDeviceInstance(devId);
    }
}
