package com.syteno.stencil.bean;

/**
 * Extra facts about the user (time zone).
 */
public class UserExBean {

    private String timezoneId;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }
}
