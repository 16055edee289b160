// Stand-in for the vendor SDK's data point command to a device, protocol 2.0: sent as JSON.
package com.tuya.sdk.mqttprotocol.bean;

public class PublishBean {
    private String gwId;
    private String pv;
    private long t;
    private int protocol;
    private String data;
    private String sign;

    public String getGwId() {
        return gwId;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    /** Protocol version. */
    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    /** Time stamp (s). */
    public long getT() {
        return t;
    }

    public void setT(long t) {
        this.t = t;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    /** The (encrypted) payload. */
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
