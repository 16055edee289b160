// Stand-in for the vendor SDK's width of a bit-field data point (a schema entry's property).
package com.tuya.smart.android.device.bean;

public class BitmapSchemaBean {
    private int maxlen;

    /** The number of bits. */
    public int getMaxlen() {
        return maxlen;
    }

    public void setMaxlen(int maxlen) {
        this.maxlen = maxlen;
    }
}
