// Stand-in for the vendor's closed BLE module (com.tuya.smart.ble): reads single-BLE advertisements; a found device
// is linked into the signed-in user's home and a bound one reached through the app's BLEManager (link tasks, link
// state, signal, data points, on the module's link sessions with the stand-in's devices, standin.Radios) and its
// BleTuyaDevice handle.
package com.tuya.smart.ble;


import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.ble.api.BleRssiListener;
import com.tuya.smart.ble.api.SingleBleService;

import java.nio.charset.StandardCharsets;

import standin.Radios;
import unnamed.BLEManager;
import unnamed.BleTuyaDevice;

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
    public void startConfig(String id) {
        BLEManager.getInstance().startLinkForUuid(id);
    }

    @Override
    public int queryOnlineStatus(String devId) {
        return BLEManager.getInstance().queryOnlineStatus(devId);
    }

    @Override
    public void addScanLinkTaskIds(String devIdsJson) {
        BLEManager.getInstance().addScanLinkTasks(devIdsJson);
    }

    @Override
    public void readBleRssi(String devId, BleRssiListener listener) {
        BLEManager.getInstance().readRssi(devId, listener);
    }

    @Override
    public String getDeviceAllDps(String devId) {
        return BLEManager.getInstance().getPanelInitDps(devId);
    }

    @Override
    public Object getTuyaBleDevice(String devId) {
        return new BleTuyaDevice(devId);
    }
}
