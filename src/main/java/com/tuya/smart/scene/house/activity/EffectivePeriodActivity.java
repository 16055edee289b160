/*
 * Screen for choosing when a scene is active: a repeat-days summary, an all-day switch and
 * start/end time rows. The activity is the view for EffectivePeriodPresenter. The presenter can
 * push state in through setRepeateTime, setText and setSwitch, and read it back through getAllDay,
 * getStartTime and getEndTime, so the two TextViews are the only place the chosen times live. Day
 * choice goes out through openDayPicker and comes back via onActivityResult into handleDayResult.
 * The toolbar's next item checks the time order, then calls save and finishes.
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

import java.util.Locale;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.view.IEffectivePeriodView;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuya.smart.uispecs.component.util.NumberPickerDialogUtil;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.EffectivePeriodPresenter;
import unnamed.LanguageUtil;

/**
 * 生效时段
 */
public class EffectivePeriodActivity extends BaseActivity implements View.OnClickListener, IEffectivePeriodView {

    private RelativeLayout mRl_add_period_repeat;
    private TextView mTv_add_period_repeat_setting;

    private SwitchButton mSwitch_all_day;

    private RelativeLayout mRl_start_time;
    private TextView mTv_start_time;

    private RelativeLayout mRl_end_time;
    private TextView mTv_end_time;

    private EffectivePeriodPresenter mEffectivePeriodPresenter;


    @Override
    protected String getPageName() {
        return EffectivePeriodActivity.class.getSimpleName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_effective_period);
        initToolbar();
        initMenu();
        setDisplayHomeAsUpEnabled();

        // initView runs first so the view fields are bound before the presenter, which receives
        // this activity as its view, can reach them.
        initView();
        initPresenter();
    }

    private void initPresenter() {
        mEffectivePeriodPresenter = new EffectivePeriodPresenter(this, this);
    }

    /**
     * Only delegates to the base toast; it is here to satisfy IEffectivePeriodView.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
    }

    private void initView() {
        setTitle(R.string.scene_effective_period);

        mRl_add_period_repeat = (RelativeLayout) findViewById(R.id.rl_add_period_repeat);
        mTv_add_period_repeat_setting = (TextView) findViewById(R.id.tv_add_period_repeat_setting);
        mSwitch_all_day = (SwitchButton) findViewById(R.id.all_day_switch);

        mRl_start_time = (RelativeLayout) findViewById(R.id.rl_start_time);
        mTv_start_time = (TextView) findViewById(R.id.tv_start_time);

        mRl_end_time = (RelativeLayout) findViewById(R.id.rl_end_time);
        mTv_end_time = (TextView) findViewById(R.id.tv_end_time);


        mRl_add_period_repeat.setOnClickListener(this);
        mSwitch_all_day.setOnClickListener(this);
        mRl_start_time.setOnClickListener(this);
        mRl_end_time.setOnClickListener(this);
    }

    private void initMenu() {
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Compares the two "HH:mm" strings lexically, which orders correctly for
                // zero-padded times: "09:30" vs "18:00" is negative and passes. Equal times also
                // pass. The check is skipped with all-day on, since the hidden rows do not
                // apply then.
                if (!getAllDay() && getStartTime().compareTo(getEndTime()) > 0) {
                    showToast(R.string.scene_effective_period_err);
                } else {
                    mEffectivePeriodPresenter.save();
                    finish();
                }
                return true;
            }
        });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_add_period_repeat) {
            mEffectivePeriodPresenter.openDayPicker();
        } else if (id == R.id.all_day_switch) {
            // Reads the switch state after the click and applies it back through setSwitch, which
            // shows or hides the time rows.
            setSwitch(mSwitch_all_day.isChecked());
        } else if (id == R.id.rl_start_time) {
            // The start picker is opened on the current start text, with "00:00" where the end
            // picker passes a value derived from the start time.
            NumberPickerDialogUtil.showTimePicker(v.getContext(), getStartTime(), "00:00", v, new NumberPickerDialogUtil.PopWindowListener() {
                @Override
                public void onTimeSelected(String time) {
                    mTv_start_time.setText(time);
                }
            });
        } else if (id == R.id.rl_end_time) {

            // Requires the start text to contain ":" followed by a number, otherwise the index or
            // parseInt fails. One minute is added with carry into the hour and zero padding, e.g.
            // "08:59" gives "09:00", capped at "23:59", and the result is passed to the end picker.
            String[] split = getStartTime().split(":");
            int nextMinutes = Math.min(Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1]) + 1, 23 * 60 + 59);
            String next = String.format(Locale.US, "%02d:%02d", nextMinutes / 60, nextMinutes % 60);
            NumberPickerDialogUtil.showTimePicker(v.getContext(), getEndTime(), next, v, new NumberPickerDialogUtil.PopWindowListener() {
                @Override
                public void onTimeSelected(String time) {
                    mTv_end_time.setText(time);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, so the presenter is the one that decides by request code
        // whether it is the day-picker result.
        mEffectivePeriodPresenter.handleDayResult(requestCode, resultCode, data);
    }

    @Override
    public void setRepeateTime(String str) {
        // The repeat value is a seven-character 0/1 mask. Four masks get fixed labels: all ones
        // means every day, "0111110" weekday, "1000001" weekend, and all zeros once. Any other
        // mask is turned into text by LanguageUtil.
        if (TextUtils.equals(str, "1111111")) {
            mTv_add_period_repeat_setting.setText(R.string.everyday);
        } else if (TextUtils.equals(str, "0111110")) {
            mTv_add_period_repeat_setting.setText(R.string.weekday);
        } else if (TextUtils.equals(str, "1000001")) {
            mTv_add_period_repeat_setting.setText(R.string.weekend);
        } else if (TextUtils.equals(str, "0000000")) {
            mTv_add_period_repeat_setting.setText(R.string.clock_timer_once);
        } else {
            mTv_add_period_repeat_setting.setText(LanguageUtil.getRepeatText(this, str));
        }
    }

    @Override
    public boolean getAllDay() {
        return mSwitch_all_day.isChecked();
    }

    @Override
    public String getStartTime() {
        return mTv_start_time.getText().toString();
    }

    @Override
    public String getEndTime() {
        return mTv_end_time.getText().toString();
    }

    @Override
    public void setText(String startTime, String endTime) {
        mTv_start_time.setText(startTime);
        mTv_end_time.setText(endTime);
    }

    @Override
    public void setSwitch(boolean check) {
        // All-day hides both time rows. Their text is kept, so turning it off again shows the
        // previous times.
        if (check) {
            mRl_start_time.setVisibility(View.GONE);
            mRl_end_time.setVisibility(View.GONE);
        } else {
            mRl_start_time.setVisibility(View.VISIBLE);
            mRl_end_time.setVisibility(View.VISIBLE);
        }
        // Setting the checked state last keeps the switch in sync when the presenter, not a click,
        // calls this method.
        mSwitch_all_day.setChecked(check);
    }
}
