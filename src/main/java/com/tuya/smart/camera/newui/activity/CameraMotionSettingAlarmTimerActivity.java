/*
 * Shows hour, minute and AM/PM pickers for adding a motion alarm timer. The 12- or 24-hour mode
 * comes from the locale, and the pickers start at 08:00. onCreate sets the layout, then sets up
 * the toolbar and the pickers. The hour mapping and ranges follow the same rules as
 * CameraMonitorTimerSetActivity.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.activity.BaseCameraActivity;
import com.tuya.smart.uispecs.component.NumberPicker;

import unnamed.LanguageUtil;

public class CameraMotionSettingAlarmTimerActivity  extends BaseCameraActivity {

    private static final int MIN_MINUTE = 0;
    private static final int MAX_MINUTE = 59;
    private static final int MIN_HOUR_24 = 0;
    private static final int MAX_HOUR_24 = 23;
    private static final int MIN_HOUR_12 = 1;
    private static final int MAX_HOUR_12 = 12;
    private static final int NORMAL_HOUR = 8;
    private static final int NORMAL_MINUTE = 0;
    private static final int HALF_DAY_HOUR = 12;
    private static final int CORRECT_TIME_LENGTH = 2;

    enum TIME_MODE{
        MODE_12,
        MODE_24
    }

    private TextView mTvSave;
    private TIME_MODE mTimeMode = TIME_MODE.MODE_24;

    private NumberPicker mHourNumberPickerOpen, mMinuteNumberPickerOpen,mNumberPickerOpenMeridiem;

    /**
     * The device id travels under the "extra_camera_uuid" key, the same key
     * CameraMonitorTimerSetActivity uses.
     */
    public static Intent getCameraMotionSettingAlarmTimerActivityIntent(String devId , Context context){
        Intent intent = new Intent(context , CameraMotionSettingAlarmTimerActivity.class);
        intent.putExtra("extra_camera_uuid",devId);
        return  intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and initView, because both look up views in
        // it.
        setContentView(R.layout.camera_activity_newui_motion_setting_alarm_timer);
        initToolbar();
        initView();
    }
    @Override
    protected void initToolbar(){
        super.initToolbar();
        mToolBar.setTitle("添加定时");
        // Shows a white back arrow as the toolbar's up button.
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white,null);

    }

    private void initView() {
        mTvSave = findViewById(R.id.tv_save);

        mHourNumberPickerOpen = (NumberPicker) findViewById(R.id.np_hour);
        mMinuteNumberPickerOpen = (NumberPicker) findViewById(R.id.np_minute);
        mNumberPickerOpenMeridiem = (NumberPicker) findViewById(R.id.np_meridiem);
        // 0 stands for AM and 1 for PM, as rendered by the formatter. Input is disabled so only
        // those two values can be chosen.
        mNumberPickerOpenMeridiem.setMaxValue(1);
        mNumberPickerOpenMeridiem.setMinValue(0);
        mNumberPickerOpenMeridiem.setValue(0);
        mNumberPickerOpenMeridiem.disableInput();
        mNumberPickerOpenMeridiem.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                if(value==0){
                    return getString(R.string.timer_am);
                }else{
                    return getString(R.string.timer_pm);
                }

            }
        });

        // Picks 12- or 24-hour mode from the locale once, when the view is built.
        TIME_MODE mode = LanguageUtil.is12HourMode(this) ? TIME_MODE.MODE_12 : TIME_MODE.MODE_24;
        updateTimeMode(mode);
    }

    /**
     * The 24-hour mode allows hours 0–23 and the 12-hour mode allows 1–12. Both reset the pickers
     * to 08:00, and values are padded to two digits, so 7 shows as "07".
     */
    public void updateTimeMode(TIME_MODE mode) {
        mTimeMode = mode;

        if (mTimeMode == TIME_MODE.MODE_24) {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_24);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_24);
        } else {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_12);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_12);
        }
        mHourNumberPickerOpen.setValue(NORMAL_HOUR);
        mHourNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });

        mMinuteNumberPickerOpen.setMinValue(MIN_MINUTE);
        mMinuteNumberPickerOpen.setMaxValue(MAX_MINUTE);
        mMinuteNumberPickerOpen.setValue(NORMAL_MINUTE);
        mMinuteNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format("%02d", value);
            }
        });
    }

    /**
     * A fixed name that identifies this screen.
     */
    @Override
    protected String getPageName() {
        return "CameraMotionSettingAlarmTimerActivity";
    }
}
