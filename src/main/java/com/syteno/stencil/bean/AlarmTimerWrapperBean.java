/*
 * Carries a timer draft between pages as a Parcelable. The four plain fields are written directly,
 * while the SDK timer bean and the data point list go through fastjson as JSON strings, so neither
 * needs Parcelable support of its own. CREATOR is what Android calls to rebuild the object from a
 * Parcel, and it delegates to the Parcel constructor.
 */
package com.syteno.stencil.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.AlarmTimerBean;

import java.util.List;

/**
 * A timer being added (mode 0) or edited (mode 1) on a device or group, with the data points it
 * may set; passed between pages as a Parcelable.
 */
public class AlarmTimerWrapperBean implements Parcelable {

    private int mode;
    private String gwId;
    private String devId;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long groupId;
    private AlarmTimerBean alarmTimerBean;
    private List<AlarmDpBean> alarmDpBeanList;

    public AlarmTimerWrapperBean() {
    }

    /**
     * Must read the same types in the same order that writeToParcel writes them; reordering either
     * side would shift every later field and mis-read the parcel.
     */
    protected AlarmTimerWrapperBean(Parcel in) {
        mode = in.readInt();
        gwId = in.readString();
        devId = in.readString();
        groupId = in.readLong();
        // A null timer is written as a null string and read back as null, so absence survives the
        // round trip instead of becoming an empty bean; the data point list below is handled the
        // same way.
        String timer = in.readString();
        alarmTimerBean = timer == null ? null : JSON.parseObject(timer, AlarmTimerBean.class);
        String dps = in.readString();
        alarmDpBeanList = dps == null ? null : JSON.parseArray(dps, AlarmDpBean.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        dest.writeString(gwId);
        dest.writeString(devId);
        dest.writeLong(groupId);
        // Serializing to a JSON string here means the timer is rebuilt as a new object on the
        // reading side.
        dest.writeString(alarmTimerBean == null ? null : JSON.toJSONString(alarmTimerBean));
        dest.writeString(alarmDpBeanList == null ? null : JSON.toJSONString(alarmDpBeanList));
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<AlarmTimerWrapperBean> CREATOR = new Creator<AlarmTimerWrapperBean>() {
        @Override
        public AlarmTimerWrapperBean createFromParcel(Parcel in) {
            return new AlarmTimerWrapperBean(in);
        }

        @Override
        public AlarmTimerWrapperBean[] newArray(int size) {
            return new AlarmTimerWrapperBean[size];
        }
    };

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public AlarmTimerBean getAlarmTimerBean() {
        return alarmTimerBean;
    }

    public void setAlarmTimerBean(AlarmTimerBean alarmTimerBean) {
        this.alarmTimerBean = alarmTimerBean;
    }

    public List<AlarmDpBean> getAlarmDpBeanList() {
        return alarmDpBeanList;
    }

    public void setAlarmDpBeanList(List<AlarmDpBean> alarmDpBeanList) {
        this.alarmDpBeanList = alarmDpBeanList;
    }
}
