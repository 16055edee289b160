package com.tuya.smart.panel.alarm.activity;

/** The timers of one data point of a device, opened from its panel (the same extras as AlarmActivity). */
public class NewDpAlarmActivity extends AlarmActivity {

    @Override
    protected String getPageName() {
        return "NewDpAlarmActivity";
    }
}
