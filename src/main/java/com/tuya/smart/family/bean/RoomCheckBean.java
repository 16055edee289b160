package com.tuya.smart.family.bean;

/** A room name offered for a new family, and whether it is chosen. */
public class RoomCheckBean {
    public String name;
    public boolean sel;
}
