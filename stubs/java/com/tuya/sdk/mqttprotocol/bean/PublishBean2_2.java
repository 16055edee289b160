// Stand-in for the vendor SDK's data point command to a device, protocol 2.2: sent as encrypted JSON.
package com.tuya.sdk.mqttprotocol.bean;

public class PublishBean2_2 {
    private Object data;
    private int protocol;
    private long t;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /** Time stamp (s). */
    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }
}
