package com.tuya.smart.personal.base.bean;

/**
 * A time zone: its id (e.g. Europe/Madrid) and its display text.
 */
public class TimezoneeBean {
    private String timezoneId;
    private String display;

    public String getTimezoneId() {
        return timezoneId;
    }

    public void setTimezoneId(String timezoneId) {
        this.timezoneId = timezoneId;
    }

    public String getDisplay() {
        return display;
    }

    public void setDisplay(String display) {
        this.display = display;
    }
}
