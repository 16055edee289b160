/*
 * Callback that reports a device event as three strings plus a flag.
 */
package com.tuya.smart.common;

public interface DeviceEventCallback {
    void onDeviceEvent(String subject, String status, String error, boolean flag);
}
