/*
 * Event pairing a string value with a long timestamp, both set once in the constructor.
 */
package com.tuya.smart.common;

public class TimedValueEvent {
    private long timestamp;
    private String value;

    public TimedValueEvent(long timestamp, String value) {
        this.timestamp = timestamp;
        this.value = value;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }
}
