// Stand-in for the vendor SDK's device group as the cloud answers it.
package com.tuya.smart.interior.device.bean;

public class GroupRespBean {
    private long id;
    private String name;
    private long resptime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** When the cloud answered (ms). */
    public long getResptime() {
        return resptime;
    }

    public void setResptime(long resptime) {
        this.resptime = resptime;
    }
}
