package com.tuya.smart.camera.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One day with cloud-stored video of a camera: its start and end (seconds), and whether it is the day chosen in
 * the day list. Days sort by their start.
 */
public class CloudDayBean implements Comparable<CloudDayBean> {
    public enum STATUS {
        SELECT, UN_SELECT
    }

    private STATUS status = STATUS.UN_SELECT;
    private long currentStartDayTime;
    private long currentDayEndTime;

    public long getCurrentStartDayTime() {
        return currentStartDayTime;
    }

    public void setCurrentStartDayTime(long currentStartDayTime) {
        this.currentStartDayTime = currentStartDayTime;
    }

    public long getCurrentDayEndTime() {
        return currentDayEndTime;
    }

    public void setCurrentDayEndTime(long currentDayEndTime) {
        this.currentDayEndTime = currentDayEndTime;
    }

    @Override
    public int compareTo(CloudDayBean other) {
        return Long.compare(currentStartDayTime, other.currentStartDayTime);
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }

    /** The day as the list shows it: month/day in the phone's time zone. */
    public String getMonthAndDay() {
        return new SimpleDateFormat("MM/dd", Locale.US).format(new Date(currentStartDayTime * 1000));
    }
}
