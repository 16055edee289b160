/*
 * Holds one cleaning record split into text fields; it does no parsing itself, and implementing
 * Serializable lets an instance travel in an Intent or Bundle extra.
 */
package com.tuya.smart.panel.bean;

import java.io.Serializable;

/**
 * A cleaning record as the activity pages show it, read from the 22 characters of dp 120:
 * date (yyyyMMdd), time (HHmm), minutes (3), area (4), then one digit each for the cleaning
 * mode, the suction and the water level.
 */
public class ActivityUiBean implements Serializable {

    /**
     * devId and uuid are not part of the 22 characters and are set apart from them.
     */
    private String devId;
    private String uuid;
    /**
     * The date is kept as three strings, so each part keeps any leading zero, such as a month of
     * 03.
     */
    private String year;
    private String month;
    private String day;
    private String time;
    /**
     * Kept as text: a 3-digit minutes field reads 045 rather than 45, and the 4-character area
     * likewise, so parse before doing arithmetic.
     */
    private String cleanTime;
    private String cleanArea;
    /**
     * Each mode holds its single digit as a string; nothing here maps it to a name.
     */
    private String cleanMode;
    private String windMode;
    private String waterMode;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCleanTime() {
        return cleanTime;
    }

    public void setCleanTime(String cleanTime) {
        this.cleanTime = cleanTime;
    }

    public void setCleanArea(String cleanArea) {
        this.cleanArea = cleanArea;
    }

    public String getCleanMode() {
        return cleanMode;
    }

    public void setCleanMode(String cleanMode) {
        this.cleanMode = cleanMode;
    }

    public String getWindMode() {
        return windMode;
    }

    public void setWindMode(String windMode) {
        this.windMode = windMode;
    }

    public String getWaterMode() {
        return waterMode;
    }

    public void setWaterMode(String waterMode) {
        this.waterMode = waterMode;
    }
}
