// Stand-in for the vendor SDK's device as the cloud answers it: its data points and when it answered.
package com.tuya.smart.interior.device.bean;

import java.util.LinkedHashMap;
import java.util.Map;

public class DeviceRespBean {
    private String devId;
    private Map<String, Object> dps = new LinkedHashMap<>();
    private long resptime;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public Map<String, Object> getDps() {
        return dps;
    }

    public void setDps(Map<String, Object> dps) {
        this.dps = dps;
    }

    /** When the cloud answered (ms). */
    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }
}
