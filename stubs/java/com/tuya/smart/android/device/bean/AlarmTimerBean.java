// Stand-in for the vendor SDK's timer of a device or group: when it fires and on which weekdays.
package com.tuya.smart.android.device.bean;

public class AlarmTimerBean {
    private String time;
    private String loops;

    /** The time of day, "HH:mm". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** The weekdays it repeats on: seven "0"/"1" from Sunday ("0000000": once). */
    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }
}
