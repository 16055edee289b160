/*
 * Holds one choice of a scene operation list: its key, held as an Object so keys of any JSON type
 * fit, the shown title and whether it is chosen. Being Serializable, lists of it can be passed
 * between pages.
 */
package com.syteno.stencil.bean;

import java.io.Serializable;

/**
 * One choice in a scene operation list.
 */
public class OperateBean implements Serializable {

    private Object key;
    private String title;
    private boolean choose;
    /**
     * A plain int, 0 until set.
     */
    private int locationMode;

    public Object getKey() {
        return key;
    }

    public void setKey(Object key) {
        this.key = key;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public int getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(int locationMode) {
        this.locationMode = locationMode;
    }
}
