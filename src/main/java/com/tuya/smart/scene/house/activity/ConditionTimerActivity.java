/*
 * Screen for picking the time of day and repeat days of a timer condition. onCreate finds the
 * pickers, sets up the AM/PM picker and creates the presenter. The presenter calls updateTimeMode
 * to choose a 12- or 24-hour hour range and to preset the pickers from an "H:mm" string. The
 * repeat row opens the presenter's day picker, whose result comes back through onActivityResult.
 * The menu saves through the presenter, which reads getHour, getMinute and getMeridiem, and then
 * closes the screen.
 */
package com.tuya.smart.scene.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.IConditionTimerView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.syteno.stencil.base.activity.BaseActivity;

import java.util.Locale;

import unnamed.LanguageUtil;
import unnamed.TimerConditionPresenter;

public class ConditionTimerActivity extends BaseActivity implements View.OnClickListener, IConditionTimerView {

    /**
     * In 24-hour mode the hour runs from 0 to 23; in 12-hour mode from 1 to 12. MAX_HOUR_12 also
     * serves as the 12-hour offset in the conversions below.
     */
    private static final int MAX_HOUR_24 = 23;
    private static final int MIN_HOUR_24 = 0;
    private static final int MAX_HOUR_12 = 12;
    private static final int MIN_HOUR_12 = 1;
    private static final int MIN_MINUTE = 0;
    private static final int MAX_MINUTE = 59;
    /**
     * Defaults set before setNumberPicker overwrites them with the condition's time.
     */
    private static final int NORMAL_HOUR = 8;
    private static final int NORMAL_MINUTE = 0;

    private RelativeLayout mRl_add_alarm_repeat;
    private TextView mTv_add_alarm_repeat_setting;

    // 时间选择
    private NumberPicker mNp_meridiem;
    private NumberPicker mNp_hour;
    private NumberPicker mNp_minute;
    private TimeMode mTimeMode;

    private TimerConditionPresenter mConditionTimerPresenter;

    @Override
    protected String getPageName() {
        return ConditionTimerActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_condition_timer);
        initToolbar();
        initMenu();
        setDisplayHomeAsUpEnabled();
        // initView must run before any presenter callback, because updateTimeMode and the getters
        // read the pickers.
        initView();
        initData();
        initPresenter();
    }

    private void initMenu() {
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Saves before finishing; returning true marks the click as handled.
                mConditionTimerPresenter.saveCondition();
                finish();
                return true;
            }
        });
    }

    private void initView() {
        setTitle(R.string.timer);
        mRl_add_alarm_repeat = (RelativeLayout) findViewById(R.id.rl_add_alarm_repeat);
        mTv_add_alarm_repeat_setting = (TextView) findViewById(R.id.tv_add_alarm_repeat_setting);
        mNp_meridiem = (NumberPicker) findViewById(R.id.np_meridiem);
        mNp_hour = (NumberPicker) findViewById(R.id.np_hour);
        mNp_minute = (NumberPicker) findViewById(R.id.np_minute);
    }

    private void initPresenter(){
        mConditionTimerPresenter = new TimerConditionPresenter(this, this);
    }

    private void initData() {
        // Meridiem picker value 0 is AM and 1 is PM, labelled from string resources, with typed
        // input disabled.
        mNp_meridiem.setMaxValue(1);
        mNp_meridiem.setMinValue(0);
        mNp_meridiem.setValue(0);
        mNp_meridiem.disableInput();
        mNp_meridiem.setDisplayedValues(new String[]{getString(R.string.timer_am), getString(R.string.timer_pm)});

        mRl_add_alarm_repeat.setOnClickListener(this);

    }

    @Override
    public void updateTimeMode(TimeMode mode, boolean isSmart, final String condition) {
        mTimeMode = mode;
        if (mTimeMode == TimeMode.MODE_24) {
            mNp_hour.setMaxValue(MAX_HOUR_24);
            mNp_hour.setMinValue(MIN_HOUR_24);
        } else {
            mNp_hour.setMaxValue(MAX_HOUR_12);
            mNp_hour.setMinValue(MIN_HOUR_12);
        }
        mNp_hour.setValue(NORMAL_HOUR);
        mNp_hour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                // Zero-pads to two digits with Locale.US, so 5 shows as "05" whatever the device
                // locale.
                return String.format(Locale.US, "%02d", i);
            }
        });

        mNp_minute.setMinValue(MIN_MINUTE);
        mNp_minute.setMaxValue(MAX_MINUTE);
        mNp_minute.setValue(NORMAL_MINUTE);
        mNp_minute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format(Locale.US, "%02d", i);
            }
        });

        // 设置默认时间
        setNumberPicker(condition);

    }

    @Override
    public String setRepeatShowTime(String timerRepeat) {
        // Seven '0'/'1' day flags. The mapping makes the first and last positions the weekend
        // days. Known patterns get a fixed label, any other goes through LanguageUtil, and the
        // label shown is returned.
        if (TextUtils.equals(timerRepeat, "0111110")) {
            mTv_add_alarm_repeat_setting.setText(R.string.weekday);
        } else if (TextUtils.equals(timerRepeat, "1000001")) {
            mTv_add_alarm_repeat_setting.setText(R.string.weekend);
        } else if (TextUtils.equals(timerRepeat, "1111111")) {
            mTv_add_alarm_repeat_setting.setText(R.string.everyday);
        } else if (TextUtils.equals(timerRepeat, "0000000")) {
            mTv_add_alarm_repeat_setting.setText(R.string.clock_timer_once);
        } else {
            mTv_add_alarm_repeat_setting.setText(LanguageUtil.formatRepeatDays(this, timerRepeat));
        }
        return mTv_add_alarm_repeat_setting.getText().toString();
    }

    private void setNumberPicker(String condition) {
        // Expects hour and minute separated by ':'. A string without ':' or with non-numeric parts
        // throws.
        String[] times = condition.split(":");
        mNp_minute.setValue(Integer.parseInt(times[1]));
        int hour = Integer.parseInt(times[0]);
        if (mTimeMode == TimeMode.MODE_12) {
            mNp_meridiem.setVisibility(View.VISIBLE);
            // 24-hour to 12-hour: 12 stays 12 PM, 13 to 23 drop by 12 as PM, 0 becomes 12 AM, 1 to
            // 11 stay AM. For example, "15:30" gives hour 3, PM, minute 30.
            if (hour >= MAX_HOUR_12) {
                //12:00，12:01 ... 12:59
                if (hour == MAX_HOUR_12) {
                    hour = MAX_HOUR_12;
                } else {
                    hour -= MAX_HOUR_12;
                }
                mNp_meridiem.setValue(1);
            } else {
                //00:00 , 01:00 ... 00:59
                if (hour == 0) {
                    hour = MAX_HOUR_12;
                }
                mNp_meridiem.setValue(0);
            }
        } else {
            // In 24-hour mode the hour is used as is and the meridiem picker is hidden.
            mNp_meridiem.setVisibility(View.GONE);
        }
        mNp_hour.setValue(hour);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.rl_add_alarm_repeat) {//选择重复
            mConditionTimerPresenter.openDayPicker();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The repeat day picker's result is handled by the presenter.
        mConditionTimerPresenter.handleDayResult(requestCode,resultCode,data);
    }

    @Override
    public int getHour() {
        // Reverses setNumberPicker to a 24-hour value: PM 12 stays 12, PM 1 to 11 add 12, AM 12
        // becomes 0. For example, 3 PM gives 15 and 12 AM gives 0; in 24-hour mode the picker
        // value is returned unchanged.
        int hour = mNp_hour.getValue();
        if (mTimeMode == TimeMode.MODE_12) {
            if (mNp_meridiem.getValue() == 1) {
                if (hour == MAX_HOUR_12) {
                    hour = MAX_HOUR_12;
                } else {
                    hour += MAX_HOUR_12;
                }
            } else if (hour == MAX_HOUR_12) {
                hour = 0;
            }
        }
        return hour;
    }

    @Override
    public String getMeridiem() {
        int meridiem = mNp_meridiem.getValue();
        if (meridiem == 0) {
            return getString(R.string.timer_am);
        } else {
            return getString(R.string.timer_pm);
        }
    }

    @Override
    public int getMinute() {
        return mNp_minute.getValue();
    }

}
