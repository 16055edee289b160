/*
 * Mutable command description with a source, name, target id, payload, extra text, an int type, a
 * timeout and a retry count. Every setter returns this, so a request is built by chaining, for
 * example new CommandRequest().setName(n).setTargetId(id).setTimeout(t). Fields that are never set
 * stay null or 0.
 */
package com.tuya.smart.common;

public class CommandRequest {
    private String source;
    private String name;
    private String targetId;
    private Object payload;
    private String extra;
    private int type;
    private int timeout;
    /**
     * The three int fields default to 0, so a request built without setTimeout or setRetries
     * carries 0 for both.
     */
    private int retries;

    public int getType() {
        return type;
    }

    public CommandRequest setType(int type) {
        this.type = type;
        // Returning this rather than void is what allows chained calls; changing the return type
        // would break callers that chain.
        return this;
    }

    public String getName() {
        return name;
    }

    public CommandRequest setName(String name) {
        this.name = name;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    public CommandRequest setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public String getTargetId() {
        return targetId;
    }

    public CommandRequest setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public String getSource() {
        return source;
    }

    public CommandRequest setSource(String source) {
        this.source = source;
        return this;
    }

    public String getExtra() {
        return extra;
    }

    public CommandRequest setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public int getRetries() {
        return retries;
    }

    public CommandRequest setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public int getTimeout() {
        return timeout;
    }

    public CommandRequest setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }
}
