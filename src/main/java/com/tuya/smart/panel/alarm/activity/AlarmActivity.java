package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.panel.base.fragment.ScheduleContainerFragment;

/**
 * A device's timers opened from its panel (extras extra_gwid, extra_devid, extra_dp,
 * extra_task_name, extra_repeat_mode, extra_title_background_color, which the timer list reads):
 * the schedule page on its own.
 */
public class AlarmActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "AlarmActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && !isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ScheduleContainerFragment.newInstance())
                    .commit();
        }
    }
}
