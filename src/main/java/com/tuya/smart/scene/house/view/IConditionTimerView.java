/*
 * Lets the presenter switch the time display between 12 and 24 hours, and read back the chosen
 * hour, meridiem and minute.
 */
package com.tuya.smart.scene.house.view;

import com.tuya.smart.android.mvp.view.IView;

/**
 * The time of a timer condition.
 */
public interface IConditionTimerView extends IView {

    enum TimeMode {
        MODE_12, MODE_24
    }

    void updateTimeMode(TimeMode mode, boolean isSmart, String condition);

    String setRepeatShowTime(String timerRepeat);

    int getHour();

    String getMeridiem();

    int getMinute();
}
