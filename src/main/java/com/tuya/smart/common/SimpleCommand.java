/*
 * Mutable command with a source, name, target id, payload and int type, a subset of CommandRequest
 * without extra, timeout or retries. Setters return this so calls can be chained, such as new
 * SimpleCommand().setName(n).setType(t). Unset object fields stay null and type stays 0.
 */
package com.tuya.smart.common;

public class SimpleCommand {
    private String source;
    private String name;
    private String targetId;
    private Object payload;
    private int type;

    public int getType() {
        return type;
    }

    public SimpleCommand setType(int type) {
        this.type = type;
        return this;
    }

    public String getName() {
        return name;
    }

    public SimpleCommand setName(String name) {
        this.name = name;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    public SimpleCommand setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public SimpleCommand setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public String getTargetId() {
        return targetId;
    }

    public SimpleCommand setSource(String source) {
        this.source = source;
        return this;
    }

    public String getSource() {
        return source;
    }
}
