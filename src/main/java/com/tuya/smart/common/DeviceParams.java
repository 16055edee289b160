/*
 * Mutable holder for name, data bytes, enabled flag, type, timeout and retry count. Each setter
 * returns the same instance so calls can be chained, and build() hands this object to the
 * QueryAction constructor. The byte array is cloned when stored and when read, so the caller's
 * array and the stored one never share contents.
 */
package com.tuya.smart.common;

public class DeviceParams {
    private String name;
    private byte[] data;
    private boolean enabled;
    private int type;
    private int timeout;
    private int retryCount;

    public String getName() {
        return name;
    }

    public DeviceParams setName(String name) {
        this.name = name;
        return this;
    }

    public byte[] getData() {
        if (data != null) {
            return data.clone();
        }
        return null;
    }

    /**
     * A null argument is stored as null, so setData(null) clears the field; only a non-null array
     * is copied.
     */
    public DeviceParams setData(byte[] data) {
        if (data != null) {
            this.data = data.clone();
        } else {
            this.data = null;
        }

        return this;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public DeviceParams setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public int getType() {
        return type;
    }

    public DeviceParams setType(int type) {
        this.type = type;
        return this;
    }

    /**
     * Passes this holder itself, not a copy, to the QueryAction constructor.
     */
    public QueryAction build() {
        return new QueryAction(this);
    }


    public int getTimeout() {
        return timeout;
    }

    public DeviceParams setTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public DeviceParams setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }
}
