package com.tuya.smart.tuyaconfig.base.event;

import unnamed.DeviceTypeItem;

/** Hears a category chosen elsewhere. */
public interface DeviceTypeEvent {
    void onEvent(DeviceTypeItem item);
}
