/*
 * Carries one step of the check as mutable fields with no logic; nothing here ties one field to
 * another or checks any value.
 */
package com.tuya.smart.panel.base.bean;

/** One step of a device's network check: its name, state images and, once checked, its tip. */
public class NetworkCheckBean {
    private String id;
    /**
     * Both image ids are plain ints that read 0 until set; which one a view shows for which state
     * is decided outside this bean.
     */
    private int resId;
    private int resBackId;
    private String checkName;
    private String checkTips;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResBackId() {
        return resBackId;
    }

    public void setResBackId(int resBackId) {
        this.resBackId = resBackId;
    }

    public String getCheckName() {
        return checkName;
    }

    public void setCheckName(String checkName) {
        this.checkName = checkName;
    }

    public String getCheckTips() {
        return checkTips;
    }

    public void setCheckTips(String checkTips) {
        this.checkTips = checkTips;
    }
}
