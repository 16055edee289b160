/*
 * An event posted on the event bus and delivered on the main thread (MainThreadEventListener).
 */
package com.tuya.smart.common;

public class BusEvent extends Event {

    public BusEvent(int type, Object data) {
        super(type, data);
    }
}
