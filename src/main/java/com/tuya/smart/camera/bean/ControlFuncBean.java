/*
 * Holds one control-board button as a plain mutable bean: an id, a display name, an int resource
 * for its icon and a three-way status. The status starts as UN_SELECT, so a new button counts as
 * usable but not chosen until setStatus changes it.
 */
package com.tuya.smart.camera.bean;

/**
 * One button of a camera panel's control board: its id, label, icon and state.
 */
public class ControlFuncBean {

    public enum STATUS {
        UN_SELECT, SELECTED, UN_ENABLE
    }

    private String id;
    private String name;
    private int funcRes;
    /**
     * Defaults to UN_SELECT, so getStatus returns null only if setStatus(null) was called.
     */
    private STATUS status = STATUS.UN_SELECT;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFuncRes() {
        return funcRes;
    }

    public void setFuncRes(int funcRes) {
        this.funcRes = funcRes;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
