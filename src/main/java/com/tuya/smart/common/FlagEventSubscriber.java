/*
 * Receiver for FlagEvent instances through onEventMainThread.
 */
package com.tuya.smart.common;

public interface FlagEventSubscriber {
    void onEventMainThread(FlagEvent event);
}
