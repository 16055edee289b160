// Stand-in for the camera SDK's recording piece (SD card or cloud): start and end (seconds), where playing stands,
// and a cloud piece's prefix.
package com.tuya.smart.camera.camerasdk.bean;

public class TimePieceBean implements Comparable<TimePieceBean> {
    private int startTime;
    private int endTime;
    private int playTime;
    private int prefix;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public long getStartTimeInMillisecond() {
        return startTime * 1000L;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getPlayTime() {
        return playTime;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public int getPrefix() {
        return prefix;
    }

    public void setPrefix(int prefix) {
        this.prefix = prefix;
    }

    /** Pieces sort by their start. */
    @Override
    public int compareTo(TimePieceBean other) {
        return Integer.compare(startTime, other.startTime);
    }
}
