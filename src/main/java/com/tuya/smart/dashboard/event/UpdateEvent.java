package com.tuya.smart.dashboard.event;

import unnamed.DashBoardEvent;

/**
 * Hears the dashboard's changes on the SDK's event bus (type 1003: the sensor values were reordered).
 */
public interface UpdateEvent {
    void onEventMainThread(DashBoardEvent event);
}
