/*
 * Event carrying one boolean flag, fixed at construction.
 */
package com.tuya.smart.common;

public class FlagEvent {

    private boolean flag;

    public FlagEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
