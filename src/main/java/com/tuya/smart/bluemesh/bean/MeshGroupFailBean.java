package com.tuya.smart.bluemesh.bean;

/** A node that could not join or leave a mesh group, and why. */
public class MeshGroupFailBean {
    private final String name;
    private final String reason;

    public MeshGroupFailBean(String name, String reason) {
        this.name = name;
        this.reason = reason;
    }

    public String getName() {
        return name;
    }

    public String getReason() {
        return reason;
    }
}
