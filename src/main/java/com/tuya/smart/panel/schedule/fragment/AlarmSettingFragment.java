/*
 * Shows a screen for adding or editing one timed alarm. It reads the alarm wrapper, task name,
 * repeat mode and title color from its arguments, builds the hour, minute and AM/PM pickers, and
 * hands save and repeat actions to a presenter. The presenter type depends on whether the wrapper
 * has a group id. The presenter calls back through the view interface to fill the data-point list,
 * set the time mode and repeat text, and read the chosen hour and minute. onCreate must fill the
 * wrapper before onCreateView binds the views and then builds the presenter. Repeat days are
 * picked in a child fragment under request code 1001 and come back through onFragmentResult.
 */
package com.tuya.smart.panel.schedule.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.android.mist.util.StringUtils;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.adapter.AlarmDpListAdapter;
import com.tuya.smart.panel.alarm.view.IAddAlarmView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.bean.AlarmTimerWrapperBean;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import unnamed.AlarmPresenter;
import unnamed.GroupAddAlarmPresenter;
import unnamed.TimezoneBusiness;
import unnamed.ViewVisibilityUtils;

public class AlarmSettingFragment extends BaseFragment implements IAddAlarmView {

    /**
     * Also returned by getPageName as this page's name.
     */
    private static final String TAG = "AddAlarmActivity";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static final String GWTIMER = "GWTIMER";
    public static final String EXTRA_TASK_NAME = "extro_task_name";
    public static final String EXTRA_REPEAT_MODE = "extra_repeat_mode";
    public static final String EXTRA_TITLE_BACKGROUND_COLOR = "extra_title_background_color";

    protected AlarmTimerWrapperBean mAlarmTimerWrapperBean;
    private String mTaskName;
    /**
     * Any nonzero value hides the repeat row in initView.
     */
    private int mRepeatMode = 0;
    /**
     * Zero means the toolbar keeps its default background.
     */
    private int mTitleColor = 0;
    protected AlarmPresenter mAddAlarmPresenter;

    public RecyclerView mRecyclerView;
    public TextView mRepeatTextView;
    private AlarmDpListAdapter mAlarmDpListAdapter;

    private NumberPicker mHourNumberPickerOpen;
    private NumberPicker mNumberPickerOpenMeridiem;
    private NumberPicker mMinuteNumberPickerOpen;


    private TextView mGCMTip;

    private static final int MIN_HOUR_24 = 0;
    private static final int MAX_HOUR_24 = 23;
    private static final int MIN_HOUR_12 = 1;
    private static final int MAX_HOUR_12 = 12;
    private static final int MIN_MINUTE = 0;
    private static final int MAX_MINUTE = 59;

    /**
     * Default picker time, applied in updateTimeMode before the stored or fallback time overwrites
     * it.
     */
    private static final int NORMAL_HOUR = 8;
    private static final int NORMAL_MINUTE = 0;

    /**
     * Selects how getHour and setNumberPicker convert between the 12-hour picker and a 0–23 hour
     * value; starts as 24-hour.
     */
    private IAddAlarmView.TimeMode mTimeMode = IAddAlarmView.TimeMode.MODE_24;

    public static AlarmSettingFragment newInstance(AlarmTimerWrapperBean mAlarmTimerWrapperBean, String taskName, int repeatMode, int titleColor) {

        AlarmSettingFragment fragment = new AlarmSettingFragment();

        Bundle args = new Bundle();
        args.putParcelable(GWTIMER, mAlarmTimerWrapperBean);
        args.putString(EXTRA_TASK_NAME, taskName);
        args.putInt(EXTRA_REPEAT_MODE, repeatMode);
        args.putInt(EXTRA_TITLE_BACKGROUND_COLOR, titleColor);

        fragment.setArguments(args);

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing wrapper is replaced by a new one in mode 0, which initTitle treats as
            // adding rather than editing. Later code reads the wrapper without null checks, so the
            // fragment is meant to be built through newInstance.
            mAlarmTimerWrapperBean = bundle.getParcelable(GWTIMER);
            if (mAlarmTimerWrapperBean == null) {
                mAlarmTimerWrapperBean = new AlarmTimerWrapperBean();
                mAlarmTimerWrapperBean.setMode(0);
            }
            mTaskName = bundle.getString(EXTRA_TASK_NAME);
            mRepeatMode = bundle.getInt(EXTRA_REPEAT_MODE, 0);
            mTitleColor = bundle.getInt(EXTRA_TITLE_BACKGROUND_COLOR, 0);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.panel_activity_add_alarm, container, false);

        // Views are bound before the presenter is built, so any callback it makes into this view
        // finds the pickers and list in place.
        initView(view);
        initPresenter();

        return view;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    protected void initPresenter() {
        // A group id of 0 means a single device; any other id gets the group presenter.
        mAddAlarmPresenter = mAlarmTimerWrapperBean.getGroupId() == 0
                ? new AlarmPresenter(getActivity(), this, mAlarmTimerWrapperBean, mTaskName)
                : new GroupAddAlarmPresenter(getActivity(), this, mAlarmTimerWrapperBean, mTaskName);
    }

    private void initTitle() {
        if (mAlarmTimerWrapperBean.getMode() == 0) {
            setTitle(getString(R.string.add_alarm_timer));
        } else {
            setTitle(getString(R.string.edit_alarm));
        }

        final PublishSubject<String> subject = PublishSubject.create();
        setMenu(R.menu.panel_toolbar_top_add_alarm, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_menu_save) {
                    subject.onNext("click");
                }
                // Returning false leaves the menu click unconsumed.
                return false;
            }
        });
        // ignore repeated save clicks within two seconds
        subject.throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        mAddAlarmPresenter.saveAlarm();
                    }
                });

        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        // Zero keeps the toolbar's default color.
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor);
        }
        // This runs inside initView, before any updateTimeMode call, which relies on the tip's
        // visibility set here to choose the initial time.
        checkGcmTip();
    }

    private void checkGcmTip() {
        if (mAlarmTimerWrapperBean.getGroupId() == 0) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mAlarmTimerWrapperBean.getDevId());
            // The tip shows only when the device has a timezone and it differs from the phone's.
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getTimezoneId())) {
                if (!TextUtils.equals(TyCommonUtil.getTimeZoneId(), deviceBean.getTimezoneId())) {
                    initGCMTip(deviceBean.getTimezoneId());
                }
            } else if (deviceBean != null && !deviceBean.getIsShare()) {
                // A device with no timezone that the user owns, not one shared with them, is asked
                // to update its timezone; no tip is shown.
                TimezoneBusiness timezoneBusiness = new TimezoneBusiness();
                timezoneBusiness.updateTimezone(deviceBean.getDevId());
            }
        } else {
            // Groups compare the user account's timezone, not a device's, against the phone's.
            String timeZoneId = TuyaHomeSdk.getUserInstance().getUser().getTimezoneId();
            if (!TextUtils.equals(timeZoneId, TyCommonUtil.getTimeZoneId())) {
                initGCMTip(timeZoneId);
            }

            // An empty account timezone is filled with the phone's timezone, with no callback.
            if (TextUtils.isEmpty(timeZoneId)) {
                TuyaHomeSdk.getUserInstance().updateTimeZone(TyCommonUtil.getTimeZoneId(), null);

            }
        }
    }

    private void initGCMTip(String timeZoneId) {
        // An empty id never shows the tip, even though it differs from the phone's id.
        if (TextUtils.isEmpty(timeZoneId)) {
            return;
        }
        ViewVisibilityUtils.show(mGCMTip);
    }

    private void initView(View view) {
        mRepeatTextView = (TextView) view.findViewById(R.id.add_alarm_repeat_setting);
        if (mRepeatMode != 0) {
            view.findViewById(R.id.add_alarm_repeat_layout).setVisibility(View.GONE);
        }
        mRecyclerView = (RecyclerView) view.findViewById(R.id.add_alarm_list);
        view.findViewById(R.id.add_alarm_repeat_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current loop string so the presenter can open the day chooser preset
                // to it.
                mAddAlarmPresenter.onRepeatClick(mAlarmTimerWrapperBean.getAlarmTimerBean().getLoops());
            }
        });
        mGCMTip = (TextView) view.findViewById(R.id.tv_gcm_tip);
        // The toolbar must be bound before initTitle, which sets its menu, back button and
        // background.
        initToolbar(view);
        initTitle();
        mHourNumberPickerOpen = (NumberPicker) view.findViewById(R.id.np_hour);
        mMinuteNumberPickerOpen = (NumberPicker) view.findViewById(R.id.np_minute);
        mNumberPickerOpenMeridiem = (NumberPicker) view.findViewById(R.id.np_meridiem);
        // Index 0 is AM and 1 is PM, matching the order of the displayed labels; input is disabled
        // so only scrolling changes it.
        mNumberPickerOpenMeridiem.setMaxValue(1);
        mNumberPickerOpenMeridiem.setMinValue(0);
        mNumberPickerOpenMeridiem.setValue(0);
        mNumberPickerOpenMeridiem.disableInput();
        mNumberPickerOpenMeridiem.setDisplayedValues(new String[]{getString(R.string.timer_am), getString(R.string.timer_pm)});

        // Shows the stored repeat days before any presenter callback.
        setRepeatShowTime(mAlarmTimerWrapperBean.getAlarmTimerBean().getLoops());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                .DividerBuilder(getActivity())
                .setColor(getResources().getColor(R.color.line_color))
                .setSizeRes(R.dimen.single_pix).create());
        // The adapter starts empty and is filled later through update.
        mAlarmDpListAdapter = new AlarmDpListAdapter(getActivity(), R.layout.panel_list_item_setting, new ArrayList<AlarmDpBean>());
        mRecyclerView.setAdapter(mAlarmDpListAdapter);

    }


    @Override
    public void setRepeatShowTime(String loops) {
        // Four whole patterns map to named labels; any other string is spelled out day by day.
        if (StringUtils.equals(loops, "0111110")) {
            mRepeatTextView.setText(R.string.weekday);
        } else if (StringUtils.equals(loops, "1000001")) {
            mRepeatTextView.setText(R.string.weekend);
        } else if (StringUtils.equals(loops, "1111111")) {
            mRepeatTextView.setText(R.string.everyday);
        } else if (StringUtils.equals(loops, "0000000")) {
            mRepeatTextView.setText(R.string.clock_timer_once);
        } else {
            mRepeatTextView.setText(getRepeatString(getActivity(), loops));
        }
    }

    /**
     * Each '1' at index i adds the short day name at weekdaysResIds[i]; for example "1010000"
     * gives the Monday and Wednesday names separated by a space. The string must have at most
     * seven characters, or the array index overflows.
     */
    private String getRepeatString(Context context, String repeats) {
        StringBuilder result = new StringBuilder();
        int[] weekdaysResIds = {R.string.short_monday, R.string.short_tuesday, R.string.short_wednesday,
                R.string.short_thursday, R.string.short_friday, R.string.short_saturday, R.string.short_sunday};
        char selected = '1';
        for (int i = 0; i < repeats.length(); i++) {
            if (repeats.charAt(i) == selected) {
                result.append(context.getString(weekdaysResIds[i]));
                result.append(" ");
            }
        }
        // Drops the trailing space; an input with no '1' yields an empty string.
        if (result.length() > 0) {
            result.delete(result.length() - " ".length(), result.length());
        }
        return result.toString();
    }


    @Override
    public void update(List<AlarmDpBean> list) {
        // The null check covers calls that arrive before onCreateView has built the adapter.
        if (mAlarmDpListAdapter != null) {
            mAlarmDpListAdapter.setData(list);
            mAlarmDpListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getHour() {
        // In 12-hour mode PM adds 12 except at 12 (3 PM becomes 15, 12 PM stays 12), and 12 AM
        // becomes 0. In 24-hour mode the picker value is returned unchanged.
        int hour = mHourNumberPickerOpen.getValue();
        if (mTimeMode == IAddAlarmView.TimeMode.MODE_12) {
            if (mNumberPickerOpenMeridiem.getValue() == 1) {
                if (hour == MAX_HOUR_12) {
                    hour = MAX_HOUR_12;
                } else {
                    hour += MAX_HOUR_12;
                }
            } else {
                if (hour == MAX_HOUR_12) {
                    hour = 0;
                }
            }
        }

        return hour;
    }

    @Override
    public int getMinute() {
        return mMinuteNumberPickerOpen.getValue();
    }

    @Override
    public void finish() {
        pop();
    }

    @Override
    public void gotoRepeateActivity(String repeat, String deviceId, int availableType) {
        // Request code 1001 is the one onFragmentResult checks for.
        startForResult(AlarmOptionFragment.newInstance(repeat, deviceId, availableType), 1001);
    }

    @Override
    public void updateTimeMode(IAddAlarmView.TimeMode timeMode) {
        // The ranges are set before setValue; the default hour 8 fits both the 0–23 and 1–12
        // ranges.
        mTimeMode = timeMode;
        if (mTimeMode == IAddAlarmView.TimeMode.MODE_24) {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_24);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_24);
        } else {
            mHourNumberPickerOpen.setMaxValue(MAX_HOUR_12);
            mHourNumberPickerOpen.setMinValue(MIN_HOUR_12);
        }
        mHourNumberPickerOpen.setValue(NORMAL_HOUR);
        mHourNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                // Zero-pads to two digits, so 5 displays as "05".
                return String.format(Locale.US, "%02d", i);
            }
        });
        mMinuteNumberPickerOpen.setMinValue(MIN_MINUTE);
        mMinuteNumberPickerOpen.setMaxValue(MAX_MINUTE);
        mMinuteNumberPickerOpen.setValue(NORMAL_MINUTE);
        mMinuteNumberPickerOpen.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int i) {
                return String.format(Locale.US, "%02d", i);
            }
        });

        // 修改模式不使用更改的后的默认数据
        if (mAlarmTimerWrapperBean.getMode() == 0 && mGCMTip.getVisibility() == View.VISIBLE) {
            // When adding an alarm while the timezone tip is shown, the pickers start at midnight
            // instead of the wrapper's time.
            setNumberPicker("00:00");
        } else {
            // In every other case the pickers show the wrapper's stored "hour:minute" time.
            setNumberPicker(mAlarmTimerWrapperBean.getAlarmTimerBean().getTime());
        }
    }

    private void setNumberPicker(String time) {
        // Expects "hour:minute" with numeric parts. A string with no colon or with non-numeric
        // parts throws.
        String[] timeArray = time.split(":");
        mMinuteNumberPickerOpen.setValue(Integer.valueOf(timeArray[1]));
        int hourValue = Integer.valueOf(timeArray[0]);
        if (mTimeMode == IAddAlarmView.TimeMode.MODE_12) {
            mNumberPickerOpenMeridiem.setVisibility(View.VISIBLE);
                // Converts 24-hour values: 13 gives 1 PM, 12 gives 12 PM, 0 gives 12 AM, and 9
                // gives 9 AM.
                if (hourValue >= MAX_HOUR_12) {
                    if (hourValue != MAX_HOUR_12) {
                        hourValue = hourValue - MAX_HOUR_12;
                    }else{
                        hourValue = MAX_HOUR_12;
                    }
                    mNumberPickerOpenMeridiem.setValue(1);


                } else {
                    if (hourValue == 0) {
                        hourValue = MAX_HOUR_12;
                    }
                    mNumberPickerOpenMeridiem.setValue(0);
                }


        }else {
            // In 24-hour mode the AM/PM picker is hidden and the hour is shown as is.
            mNumberPickerOpenMeridiem.setVisibility(View.GONE);
        }
        mHourNumberPickerOpen.setValue(hourValue);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {

        // The chosen loops are written back into the wrapper so that a later save uses them; all
        // other results go to the base class.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            String loops = data.getString("extra_choose_day");
            mAlarmTimerWrapperBean.getAlarmTimerBean().setLoops(loops);
            setRepeatShowTime(loops);
        } else {
            super.onFragmentResult(requestCode, resultCode, data);
        }

    }

    @Override
    public int getTitleSegmentColor() {
        // Returns 0 when no title color was passed in.
        return mTitleColor;
    }
}
