package com.tuya.smart.panel.alarm.view;

import com.syteno.stencil.bean.AlarmDpBean;

import java.util.List;

/**
 * The page that adds or edits a timer: its time pickers, repeat days and the data points it sets.
 */
public interface IAddAlarmView {

    /** How the hour picker counts. */
    enum TimeMode {
        MODE_12, MODE_24
    }

    void setRepeatShowTime(String loops);

    void update(List<AlarmDpBean> list);

    int getHour();

    int getMinute();

    void finish();

    /** Opens the repeat-day choice for {@code repeat}; {@code mode} is AlarmOptionFragment's mode. */
    void gotoRepeateActivity(String repeat, String mode, int titleColor);

    void updateTimeMode(TimeMode timeMode);

    int getTitleSegmentColor();
}
