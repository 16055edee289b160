/*
 * Lets the user choose options from a list, with the behaviour delegated to a BaseDayPresenter
 * picked from the "mode" argument: ChooseDayPresenter for MODE_CHOOSE_DAY, OnOffPresenter for
 * MODE_ON_OFF. onCreate picks the presenter and reads the current option and toolbar colour.
 * onCreateView then binds a list adapter to the presenter and routes row clicks to toggleDay.
 * Leaving through the toolbar's up button or the back key calls confirm on the presenter.
 * finish(Bundle), part of IAlarmOptionView, returns the bundle as RESULT_OK and pops this
 * fragment.
 */
package com.tuya.smart.panel.schedule.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;
import com.tuya.smart.panel.schedule.view.IAlarmOptionView;
import com.syteno.stencil.base.fragment.BaseFragment;

import unnamed.BaseDayPresenter;
import unnamed.ChooseDayPresenter;
import unnamed.OnOffPresenter;

/**
 * 就像闹钟选择重复周期
 */
public class AlarmOptionFragment extends BaseFragment implements IAlarmOptionView {
    private static final String TAG = "AlarmOptionActivity";
    public static final String EXTRA_ITEM_VALUE = "extra_choose_day_mode";
    public static final String EXTRA_TITLE_BACKGROUND_COLOR = "extra_title_background_color";
    public static final String MODE_CHOOSE_DAY = "mode_choose_day";
    public static final String EXTRA_MODE = "mode";
    public static final String MODE_ON_OFF = "mode_on_off";
    private ListView mChooseClockDayListView;

    private BaseDayPresenter mAlarmOptionPresenter;
    //重复周期
    private String mItemOption;
    /**
     * A value of 0 means no custom toolbar colour, and initTitle keeps the default.
     */
    private int mTitleColor = 0;

    public static AlarmOptionFragment newInstance(String itemOption, String mode, int titleColor) {
        AlarmOptionFragment fragment = new AlarmOptionFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_ITEM_VALUE, itemOption);
        args.putString(EXTRA_MODE, mode);
        args.putInt(EXTRA_TITLE_BACKGROUND_COLOR, titleColor);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Only the two mode constants create a presenter; any other mode leaves
            // mAlarmOptionPresenter unset.
            initPresenter(bundle.getString(EXTRA_MODE));
            mItemOption = bundle.getString(EXTRA_ITEM_VALUE);
            mTitleColor = bundle.getInt(EXTRA_TITLE_BACKGROUND_COLOR, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.panel_activity_alarm_option, container, false);
        // initView must come before initData, which attaches the adapter to the list view.
        // initToolbar runs before initMenu and initTitle, which act on the toolbar.
        initView(contentView);
        initData();
        initToolbar(contentView);
        initMenu();
        initOnClick();
        initTitle();
        return contentView;
    }

    private void initPresenter(String mode) {
        if (mode.equals(MODE_CHOOSE_DAY)) {
            mAlarmOptionPresenter = new ChooseDayPresenter(getActivity(), this);
        } else if (mode.equals(MODE_ON_OFF)) {
            mAlarmOptionPresenter = new OnOffPresenter(getActivity());
        }
    }

    private void initTitle() {
        // The presenter sets its toolbar title first, and then setTitle applies the "repeat"
        // string.
        mAlarmOptionPresenter.setToolbarTitle(mToolBar);
        setTitle(getActivity().getString(R.string.repeat));
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor);
        }
    }

    private void initView(View contentView) {
        mChooseClockDayListView = (ListView) contentView.findViewById(R.id.lv_choose_clock_day);
    }

    private void initData() {
        // The presenter receives the current choice before the adapter is bound, so the options it
        // marks match the initial value.
        mAlarmOptionPresenter.setChoice(mItemOption);
        AlarmOptionAdapter alarmOptionAdapter = new AlarmOptionAdapter(getActivity(), mItemOption);
        mChooseClockDayListView.setAdapter(alarmOptionAdapter);
        mAlarmOptionPresenter.bindOptions(alarmOptionAdapter);
    }

    private void initOnClick() {
        mChooseClockDayListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row view and its index go to the presenter, which decides how that
                // option toggles.
                mAlarmOptionPresenter.toggleDay(view, position);
            }
        });
    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d(TAG, "initToorBar");
                // The up button confirms instead of simply popping, so the choice goes back
                // through the presenter.
                mAlarmOptionPresenter.confirm();
            }
        });
    }


    @Override
    public boolean onBackDown() {
        // The back key confirms the choice first, then falls through to the default back handling.
        mAlarmOptionPresenter.confirm();
        return super.onBackDown();
    }

    @Override
    public void finish(Bundle bundle) {
        // The result goes to the fragment that started this one for a result, and then this screen
        // is removed.
        setFragmentResult(Activity.RESULT_OK, bundle);
        pop();
    }
}
