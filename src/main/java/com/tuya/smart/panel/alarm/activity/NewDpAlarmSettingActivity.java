package com.tuya.smart.panel.alarm.activity;

/** The add/edit page of a data point's timer (the extras of AlarmSettingActivity). */
public class NewDpAlarmSettingActivity extends AlarmSettingActivity {

    @Override
    protected String getPageName() {
        return "NewDpAlarmSettingActivity";
    }
}
