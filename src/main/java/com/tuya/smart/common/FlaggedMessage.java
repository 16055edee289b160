/*
 * Immutable message carrying a timestamp and an enabled flag; the constructor takes timestamp,
 * message, enabled, in a different order from the fields.
 */
package com.tuya.smart.common;

public class FlaggedMessage {
    private final boolean enabled;
    private final long timestamp;
    private final String message;

    public FlaggedMessage(long timestamp, String message, boolean enabled) {
        this.enabled = enabled;
        this.timestamp = timestamp;
        this.message = message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMessage() {
        return message;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
