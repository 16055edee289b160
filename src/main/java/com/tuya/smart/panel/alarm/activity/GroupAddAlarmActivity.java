package com.tuya.smart.panel.alarm.activity;

/** A group's timer added or edited on its own page (the timer wrapper names the group). */
public class GroupAddAlarmActivity extends AlarmSettingActivity {

    @Override
    protected String getPageName() {
        return "GroupAddAlarmActivity";
    }
}
