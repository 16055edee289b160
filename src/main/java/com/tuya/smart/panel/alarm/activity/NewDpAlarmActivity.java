package com.tuya.smart.panel.alarm.activity;

/** The timers of one data point of a device, opened from its panel (the same extras as AlarmActivity). */
public class NewDpAlarmActivity extends AlarmActivity {

    public static final String EXTRA_GROUP_ID = "extra_group_id";

    @Override
    protected String getPageName() {
        return "NewDpAlarmActivity";
    }
}
