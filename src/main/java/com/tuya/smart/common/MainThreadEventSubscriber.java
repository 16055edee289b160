/*
 * Receiver for DeviceChangeEvent instances through onEventMainThread.
 */
package com.tuya.smart.common;

public interface MainThreadEventSubscriber {
    public void onEventMainThread(DeviceChangeEvent event);
}
