package com.tuya.smart.bleconfig.event;

import unnamed.ScanDeviceEvent;

/** Receives the updated name of a found device. */
public interface DeviceInfoUpdateEvent {
    void onEvent(ScanDeviceEvent event);
}
