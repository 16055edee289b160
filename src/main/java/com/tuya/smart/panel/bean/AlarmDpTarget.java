/*
 * Contract for an item that exposes a dp name and a settable resource id.
 */
package com.tuya.smart.panel.bean;

public interface AlarmDpTarget {
    String getDpName();

    int getResId();

    void setResId(int resId);
}
