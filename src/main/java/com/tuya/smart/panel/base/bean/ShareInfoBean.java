/*
 * Holds the sharer's name and contact details as plain strings; each stays null until set, so a
 * caller may find any of them absent and must choose what to show.
 */
package com.tuya.smart.panel.base.bean;

/** Who shared a device or group with the user (tuya.m.sharing.sharer.resowner.find). */
public class ShareInfoBean {
    private String name;
    private String mobile;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
