/*
 * Device listener that lists and looks up devices, checks readiness with timeout and retry counts,
 * and receives events and JSON data.
 */
package com.tuya.smart.common;

import com.alibaba.fastjson.JSONObject;

public interface DeviceListener {
    String[] listDevices();
    String findDevice(String deviceId);
    boolean isDeviceReady(String deviceId, int timeout, int retry);
    void onDeviceEvent(String deviceId, String action, String tag);
    void onDeviceData(String deviceId, int type, JSONObject payload);
}
