/*
 * Hosts the timer editor fragment as the whole content of the page, built from the intent's extras
 * on a first start only. The fragment is pushed on the back stack, and a back-stack listener
 * finishes the activity as soon as that stack empties, so popping the editor, by the back key or
 * from the fragment itself, closes the page.
 */
package com.tuya.smart.panel.alarm.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.tuya.smart.panel.schedule.fragment.AlarmSettingFragment;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

/**
 * The timer add/edit page on its own (extras GWTIMER, extro_task_name, extra_repeat_mode,
 * extra_title_background_color): shows AlarmSettingFragment and closes when it is popped.
 */
public class AlarmSettingActivity extends BaseActivity {

    @Override
    protected String getPageName() {
        return "AlarmSettingActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A page that is already finishing builds no fragment and adds no listener.
        if (isFinishing()) {
            return;
        }
        final FragmentManager manager = getSupportFragmentManager();
        // Only on a first start; after recreation the fragment manager restores the editor itself,
        // and adding it again would stack a second one.
        if (savedInstanceState == null) {
            AlarmTimerWrapperBean timer = getIntent().getParcelableExtra(AlarmSettingFragment.GWTIMER);
            // Missing int extras fall back to 0 for both the repeat mode and the title color.
            manager.beginTransaction()
                    .add(android.R.id.content, AlarmSettingFragment.newInstance(timer,
                            getIntent().getStringExtra(AlarmSettingFragment.EXTRA_TASK_NAME),
                            getIntent().getIntExtra(AlarmSettingFragment.EXTRA_REPEAT_MODE, 0),
                            getIntent().getIntExtra(AlarmSettingFragment.EXTRA_TITLE_BACKGROUND_COLOR, 0)))
                    .addToBackStack(null)
                    .commit();
        }
        manager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // Zero entries means the editor's own transaction was popped; a further push keeps
                // the count above zero.
                if (manager.getBackStackEntryCount() == 0) {
                    finish();
                }
            }
        });
    }
}
