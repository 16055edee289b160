/*
 * Screen for choosing the repeat days of a timer condition. A seven-character day string comes in
 * through the "extra_choose_day_mode" extra and seeds both the presenter and the list adapter. Row
 * taps toggle days through the presenter, and pressing back saves the result and releases the
 * presenter before the screen closes.
 */
package com.tuya.smart.scene.house.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.TimerOptionAdapter;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.RepeatDayPresenter;

/**
 * @description 添加新条件的定时器条件的重复天数页
 */
public class ConditionTimerOptionActivity extends BaseActivity {
    private static final String TAG = ConditionTimerOptionActivity.class.getSimpleName();
    // 条件定时器选择重复天数页
    private ListView mLv_choose_clock_day;
    /**
     * Default day string, replaced by the intent extra only when that extra is non-empty.
     */
    private String mItemOption = "0000000";

    private RepeatDayPresenter mPresenter;

    public final static String EXTRA_CHOOSE_DAY = "extra_choose_day";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_condition_timer_option);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        initView();
        // initPresenter must run before initData, which binds the adapter to mPresenter and reads
        // mItemOption.
        initPresenter();
        initData();
    }

    private void initView() {
        mLv_choose_clock_day = (ListView) findViewById(R.id.lv_choose_clock_day);
    }

    private void initPresenter(){
        mPresenter = new RepeatDayPresenter(this);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("extra_choose_day_mode"))) {
            mItemOption = getIntent().getStringExtra("extra_choose_day_mode");
        }
        mPresenter.setSelectedDays(mItemOption);
    }

    private void initData() {
        setTitle(R.string.repeat);
        TimerOptionAdapter adapter = new TimerOptionAdapter(this, mItemOption);
        mLv_choose_clock_day.setAdapter(adapter);
        mPresenter.bindAdapter(adapter);

        mLv_choose_clock_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The presenter flips the tapped day using the row's view and position.
                mPresenter.toggleDay(view,position);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result is saved before super.onBackPressed closes the screen; the presenter is
        // released next.
        mPresenter.saveResult();
        mPresenter.onDestroy();
        super.onBackPressed();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
