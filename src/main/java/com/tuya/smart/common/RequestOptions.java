/*
 * Mutable request description with a url, payload, tag, key, code, flags, priority, retries and
 * timeout. Every setter returns this so options can be chained, for example new
 * RequestOptions().setUrl(u).setTag(t). Fields that are never set stay null or 0, except priority.
 */
package com.tuya.smart.common;

public class RequestOptions {
    private String url;
    private Object payload;
    private String tag;
    private String key;
    private int code;
    private int flags;
    /**
     * priority alone starts at -1, not 0, so a getPriority of -1 means setPriority was either
     * never called or was called with -1.
     */
    private int priority = -1;
    private int retries;
    private int timeout;

    public String getUrl() {
        return url;
    }

    public RequestOptions setUrl(String url) {
        this.url = url;
        return this;
    }

    public Object getPayload() {
        return payload;
    }

    public RequestOptions setPayload(Object payload) {
        this.payload = payload;
        return this;
    }

    public String getTag() {
        return tag;
    }

    public RequestOptions setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public RequestOptions setCode(int code) {
        this.code = code;
        return this;
    }

    public RequestOptions setKey(String key) {
        this.key = key;
        return this;
    }

    public RequestOptions setFlags(int flags) {
        this.flags = flags;
        return this;
    }

    public int getPriority() {
        return priority;
    }

    public RequestOptions setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public RequestOptions setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    public String getKey() {
        return key;
    }

    /**
     * There is no range check: zero or negative timeout and retry values are stored as given.
     */
    public RequestOptions setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getCode() {
        return code;
    }

    public int getFlags() {
        return flags;
    }

    public int getRetries() {
        return retries;
    }

    public int getTimeout() {
        return timeout;
    }
}
