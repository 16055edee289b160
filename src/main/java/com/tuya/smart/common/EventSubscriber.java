/*
 * Receiver for ListEvent instances through a single onEvent method.
 */
package com.tuya.smart.common;

public interface EventSubscriber {
    public void onEvent(ListEvent event);
}
