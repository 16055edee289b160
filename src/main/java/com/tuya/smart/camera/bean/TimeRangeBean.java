package com.tuya.smart.camera.bean;

/**
 * One motion clip stored in the cloud: when it starts (seconds) and its snapshot.
 */
public class TimeRangeBean {
    private int startTime;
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
}
