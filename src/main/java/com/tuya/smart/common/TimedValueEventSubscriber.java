/*
 * Receiver for TimedValueEvent instances through onEventMainThread.
 */
package com.tuya.smart.common;

public interface TimedValueEventSubscriber {
    void onEventMainThread(TimedValueEvent event);
}
