package com.tuya.smart.camera.bean;

/**
 * One motion clip stored in the cloud: when it starts and ends (seconds), its snapshot, what happened, and
 * whether it is the clip chosen in the list.
 */
public class TimeRangeBean {
    public enum STATUS {
        SELECT, UN_SELECT
    }

    private int startTime;
    private int endTime;
    private String describe;
    private STATUS status = STATUS.UN_SELECT;
    private String snapshotUrl;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public String getSnapshotUrl() {
        return snapshotUrl;
    }

    public void setSnapshotUrl(String snapshotUrl) {
        this.snapshotUrl = snapshotUrl;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public STATUS getStatus() {
        return status;
    }

    public void setStatus(STATUS status) {
        this.status = status;
    }
}
