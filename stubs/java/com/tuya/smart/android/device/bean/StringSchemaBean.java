// Stand-in for the vendor SDK's limit of a text data point (a schema entry's property).
package com.tuya.smart.android.device.bean;

public class StringSchemaBean {
    private int maxlen;

    public int getMaxlen() {
        return maxlen;
    }

    public void setMaxlen(int maxlen) {
        this.maxlen = maxlen;
    }
}
