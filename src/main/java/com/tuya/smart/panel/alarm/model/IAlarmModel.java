package com.tuya.smart.panel.alarm.model;

import com.tuya.smart.android.device.bean.AlarmTimerBean;

/**
 * The timers of a device, through the SDK; outcomes go to the presenter's handler: 99 the list
 * (Bundle "key_refresh_data") or 100; 95 switched (the timer) or 96; 97 removed (the timer) or
 * 98; 101 saved (the timer) or 102.
 */
public interface IAlarmModel {

    /** Loads the timers of the device. */
    void loadTimers(String devId);

    /** Removes the timer. */
    void removeTimer(AlarmTimerBean timer);

    /** Switches the timer on (1) or off (0). */
    void switchTimer(AlarmTimerBean timer, int status);

    /** Adds the timer (no timer id yet) or saves its changes. */
    void saveTimer(String devId, AlarmTimerBean timer);
}
