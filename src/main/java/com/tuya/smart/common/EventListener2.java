/*
 * Listener with a single method that receives an Event object.
 */
package com.tuya.smart.common;

public interface EventListener2 {
    void onEvent(Event event);
}
