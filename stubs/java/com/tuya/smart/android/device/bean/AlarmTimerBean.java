// Stand-in for the vendor SDK's timer of a device or group: when it fires, on which weekdays, what it sets and whether it is on.
package com.tuya.smart.android.device.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AlarmTimerBean implements Parcelable {
    private String timerId;
    private String time;
    private String loops = "0000000";
    private String value;
    private int status = 1;

    public AlarmTimerBean() {
    }

    protected AlarmTimerBean(Parcel in) {
        timerId = in.readString();
        time = in.readString();
        loops = in.readString();
        value = in.readString();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(timerId);
        dest.writeString(time);
        dest.writeString(loops);
        dest.writeString(value);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlarmTimerBean> CREATOR = new Creator<AlarmTimerBean>() {
        @Override
        public AlarmTimerBean createFromParcel(Parcel in) {
            return new AlarmTimerBean(in);
        }

        @Override
        public AlarmTimerBean[] newArray(int size) {
            return new AlarmTimerBean[size];
        }
    };

    /** The cloud's id of the timer; null until it is saved. */
    public String getTimerId() {
        return timerId;
    }

    public void setTimerId(String timerId) {
        this.timerId = timerId;
    }

    /** The time of day, "HH:mm". */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** The weekdays it repeats on: seven "0"/"1" from Sunday ("0000000": once, the default). */
    public String getLoops() {
        return loops;
    }

    public void setLoops(String loops) {
        this.loops = loops;
    }

    /** The data points it sets when it fires, as a JSON object ({"dpId": value}). */
    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** 1 on, 0 off. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
