package com.syteno.stencil.bean.push;

/**
 * Whether push messages are on for the user (1 on, 0 off).
 */
public class PushStatusBean {

    private int isPushEnable;

    public int getIsPushEnable() {
        return isPushEnable;
    }

    public void setIsPushEnable(int isPushEnable) {
        this.isPushEnable = isPushEnable;
    }
}
