/*
 * An event handed to EventListener2: its type and data.
 */
package com.tuya.smart.common;

public class Event {
    public final int type;
    public final Object data;

    public Event(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
