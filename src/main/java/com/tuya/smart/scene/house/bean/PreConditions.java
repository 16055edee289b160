package com.tuya.smart.scene.house.bean;

import java.io.Serializable;

/**
 * When an automation may run: the week days (loops, "1111111" from Sunday) and the hours from start
 * to end; a new one is all day ("00:00" to "23:59"), every day.
 */
public class PreConditions implements Serializable {
    private String loops = "1111111";
    private String start = "00:00";
    private String end = "23:59";

    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }
}
