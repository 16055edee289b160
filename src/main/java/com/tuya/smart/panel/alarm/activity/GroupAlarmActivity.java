package com.tuya.smart.panel.alarm.activity;

/** The timers of a group, opened from its panel (extra_group_id besides AlarmActivity's extras). */
public class GroupAlarmActivity extends AlarmActivity {

    @Override
    protected String getPageName() {
        return "GroupAlarmActivity";
    }
}
