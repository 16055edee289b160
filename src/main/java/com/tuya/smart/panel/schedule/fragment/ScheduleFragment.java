/*
 * Lists the scheduled timers of one device or device group and lets the user add, edit and delete
 * them. onCreateView reads the host activity's intent, builds the views, creates a presenter and
 * then the adapter, and finally settles which device id the timers belong to: the intent extra
 * first, then a stored preference, then a search of the current home in refresh. As an
 * IAlarmListView the fragment is driven back by the presenter through update, delete,
 * updateListSwitchButton and refresh. Taps on the add buttons, on rows and on swipe-delete go the
 * other way, to the presenter, and adding stops at 30 timers.
 */
package com.tuya.smart.panel.schedule.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.adapter.AlarmListAdapter;
import com.tuya.smart.panel.alarm.view.IAlarmListView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.bean.AlarmDpBean;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AlarmListPresenter;
import unnamed.GroupAlarmListPresenter;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItemBuilder;
import unnamed.LanguageUtil;
import unnamed.DensityUtil3;
import unnamed.ColorUtil;
import unnamed.EmptyViewHelper;

public class ScheduleFragment extends BaseFragment implements IAlarmListView {

    public static final String TAG = "ScheduleFragment";

    public static final String EXTRA_GWID = "extra_gwid";
    public static final String EXTRA_DEVID = "extra_devid";
    public static final String EXTRA_TASK_NAME = "extra_task_name";
    public static final String EXTRA_DP = "extra_dp";
    public static final String EXTRA_REPEAT_MODE = "extra_repeat_mode";
    public static final String EXTRA_TITLE_BACKGROUND_COLOR = "extra_title_background_color";


    /**
     * Gateway id handed to the presenter and adapter; in every path shown it ends up equal to
     * mDevId.
     */
    protected String mGwId;
    protected String mDevId;
    /**
     * Group id from the intent; 0 (the default when the extra is absent) means a single device,
     * and any value above 0 selects the group presenter.
     */
    protected long mGroupId;

    protected View mNoneDataTip;

    /**
     * Toolbar colour from the intent; 0 means none was given, so a colour whose int value is 0 can
     * never be applied.
     */
    private int mTitleColor = 0;
    protected String mTaskName;
    protected AlarmListPresenter mAlarmPresenter;
    protected SwipeMenuRecyclerView mRecyclerView;
    private AlarmListAdapter mAlarmListAdapter;
    protected ImageView mIvAdd;

    /**
     * Timer data points offered when editing a timer; filled from the intent's JSON or, failing
     * that, by createDps, and shared by the presenter and the adapter.
     */
    protected List<AlarmDpBean> mAlarmDpBeanList;

    private TextView mTVTipView;
    private TextView mTvNoData;


    /**
     * The bundle stays empty; the fragment takes its inputs from the host activity's intent in
     * getExtraData, not from these arguments.
     */
    public static ScheduleFragment newInstance() {
        ScheduleFragment fragment = new ScheduleFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reloads the timers each time the fragment becomes visible, e.g. after returning from the
     * repeat editor. The presenter is null until onCreateView has run, hence the check.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        if (mAlarmPresenter != null) {
            mAlarmPresenter.loadAlarms();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.panel_activity_alarm, container, false);
        // Order matters: the dp list from getExtraData is needed by initPresenter, mRecyclerView
        // from initView is needed by initAdapter, and initAdapter registers the presenter as its
        // modify listener, so the presenter must exist first.
        getExtraData();
        initTool(rootView);
        initView(rootView);
        initPresenter();
        initAdapter();
        // An id from the intent wins; with no intent id and no stored id, the device id is left
        // unset here and is filled in later by refresh.
        if (!TextUtils.isEmpty(mDevId)) {
            mGwId = mDevId;
            mAlarmListAdapter.setDevId(mDevId);
            mAlarmPresenter.setGwId(mGwId);
        } else if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
            mAlarmPresenter.loadHomeDetail();
        } else {
            mGwId = PreferencesUtil.getString("current_robot_deivice_id");
            mDevId = PreferencesUtil.getString("current_robot_deivice_id");
            mAlarmListAdapter.setDevId(mDevId);
            mAlarmPresenter.setGwId(mGwId);
        }
        return rootView;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Wires the toolbar add icon with the same 30-timer cap as the list's insert button: with 29
     * timers a tap opens the editor, with 30 it shows the limit dialog.
     */
    protected void initTool(View rootView) {
        mIvAdd = rootView.findViewById(R.id.iv_add);
        mIvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAlarmListAdapter.getData().size() < 30)
                    addAlarm();
                else
                    showAlarmOutLimitDialog();

            }
        });

    }


    protected void getExtraData() {
        mTaskName = getActivity().getIntent().getStringExtra(EXTRA_TASK_NAME);
        // Reads with a default of 0, so a missing extra means no group.
        mGroupId = getActivity().getIntent().getLongExtra("extra_group_id", 0);
        // opened from a panel: its device's (or group's) timers
        mDevId = getActivity().getIntent().getStringExtra(EXTRA_DEVID);
        // The extra holds a JSON array of AlarmDpBean; when parsing gives null, createDps supplies
        // built-in defaults.
        mAlarmDpBeanList = JSONObject.parseArray(getActivity().getIntent().getStringExtra(EXTRA_DP), AlarmDpBean.class);
        if (mAlarmDpBeanList == null) {
            createDps();
        }
        mTitleColor = getActivity().getIntent().getIntExtra(EXTRA_TITLE_BACKGROUND_COLOR, 0);
    }

    /**
     * Builds three default data points, ids 102, 104 and 117, named by the timer mode, power level
     * and water tank strings. In each one, range keys and display labels are paired by index: key
     * 0 of dp 102 is shown with label 0, the auto-mode string. Selected and realSelected start at
     * 0, the first entry of each range.
     */
    private void createDps() {
        mAlarmDpBeanList = new ArrayList<>();
        AlarmDpBean alarmDpBean;
        alarmDpBean = new AlarmDpBean();
        alarmDpBean.setDpId("102");
        alarmDpBean.setDpName(getString(R.string.add_timer_mode));
        List<Object> vList = new ArrayList<>();
        vList.add("clean_auto");
        vList.add("clean_wall");
        vList.add("clean_sroom");
        vList.add("clean_spot");
        alarmDpBean.setRangeKeys(vList);
        List<String> mList = new ArrayList<>();
        mList.add(getString(R.string.ty_control_mode_auto));
        mList.add(getString(R.string.ty_control_mode_edge));
        mList.add(getString(R.string.ty_control_mode_room));
        mList.add(getString(R.string.ty_control_mode_punctual));
        alarmDpBean.setRangeValues(mList);
        alarmDpBean.setSelected(0);
        alarmDpBean.setRealSelected(0);
        mAlarmDpBeanList.add(alarmDpBean);

        AlarmDpBean alarmDpBean2;
        alarmDpBean2 = new AlarmDpBean();
        alarmDpBean2.setDpId("104");
        alarmDpBean2.setDpName(getString(R.string.add_timer_power_level));
        List<Object> vList2 = new ArrayList<>();
        vList2.add("FANOFF");
        vList2.add("FANHALTING");
        vList2.add("FANNORAM");
        vList2.add("FANMAX");
        alarmDpBean2.setRangeKeys(vList2);
        List<String> mList2 = new ArrayList<>();
        mList2.add(getString(R.string.lesheng_control_wind_off));//待机
        mList2.add(getString(R.string.ty_control_level_eco));//静音
        mList2.add(getString(R.string.ty_control_level_normal)); //普通
        mList2.add(getString(R.string.ty_control_level_turbo));//强劲
        alarmDpBean2.setRangeValues(mList2);
        alarmDpBean2.setSelected(0);
        alarmDpBean2.setRealSelected(0);
        mAlarmDpBeanList.add(alarmDpBean2);

        AlarmDpBean alarmDpBean3;
        alarmDpBean3 = new AlarmDpBean();
        alarmDpBean3.setDpId("117");
        alarmDpBean3.setDpName(getString(R.string.add_timer_watertank));
        List<Object> vList3 = new ArrayList<>();
        vList3.add("WATEROFF");
        vList3.add("LOW");
        vList3.add("MEDIUM");
        vList3.add("HIGH");
        alarmDpBean3.setRangeKeys(vList3);
        List<String> mList3 = new ArrayList<>();
        mList3.add(getString(R.string.lesheng_control_water_off));//待机
        mList3.add(getString(R.string.lesheng_control_water_low));//低
        mList3.add(getString(R.string.lesheng_control_water_medium)); //中
        mList3.add(getString(R.string.lesheng_control_water_high));//高
        alarmDpBean3.setRangeValues(mList3);
        alarmDpBean3.setSelected(0);
        alarmDpBean3.setRealSelected(0);
        mAlarmDpBeanList.add(alarmDpBean3);

    }

    /**
     * With a group id above 0 the group presenter is built from mDevId; otherwise the plain
     * presenter is keyed by the task name. Either way the dp list is passed in, so getExtraData
     * must already have run.
     */
    private void initPresenter() {
        if (mGroupId > 0) {
            // a group stands under its panel's device id
            mAlarmPresenter = new GroupAlarmListPresenter(getActivity(), this, mDevId, mDevId, mGroupId, mAlarmDpBeanList);
            return;
        }
        mAlarmPresenter = new AlarmListPresenter(getActivity(), this, mTaskName, mAlarmDpBeanList);
    }

    /**
     * A null timer tells the presenter to open the repeat editor for a new timer; row clicks pass
     * an existing timer instead.
     */
    public void addAlarm() {
        mAlarmPresenter.openRepeatFragment(null, this);
    }

    /**
     * A single cancel button whose handler does nothing, so the dialog only informs the user.
     */
    private void showAlarmOutLimitDialog() {
        String content = getString(R.string.timer_add_out_limited);
        DialogUtil.createAlertDialog(getActivity(), null, content,
                getString(R.string.cancel_tip),
                null, null,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    private void initView(View rootView) {
        mTvNoData = rootView.findViewById(R.id.tv_none_content);
        mRecyclerView = rootView.findViewById(R.id.lv_clock_time);
        // Each row gets one right-hand swipe item: a red delete button 64 dp wide. No left menu is
        // filled.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void fillMenus(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                SwipeMenuItemBuilder deletelItem = new SwipeMenuItemBuilder(getActivity());
                deletelItem.setBackground(new ColorDrawable(Color.rgb(0xE6, 0, 0x13)));
                deletelItem.setWidth(DensityUtil3.dp2px(getActivity(), 64));
                deletelItem.setTextColor(Color.WHITE);
                deletelItem.setTitle(getString(R.string.ty_delete));
                rightMenu.addItem(deletelItem);
            }
        };

        mRecyclerView.setSwipeMenuCreator(creator);
        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onMenuItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed and reset before acting, so the swiped row is back in its
                // normal state when the list changes.
                menuBridge.closeMenu();
                menuBridge.resetMenu();
                int adapterPosition = menuBridge.getPosition(); // RecyclerView的Item的position。
                int menuDirection = menuBridge.getDirection(); // 左侧还是右侧菜单。
                // Only the right menu holds an item; the position is mapped to the adapter's
                // current timer, and deletion goes through the presenter's confirmDelete rather
                // than being removed here.
                if (menuDirection == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    mAlarmPresenter.confirmDelete(mAlarmListAdapter.getData().get(adapterPosition));
                }
            }
        };
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mNoneDataTip = rootView.findViewById(R.id.list_background_tip);
        View btnInsert = rootView.findViewById(R.id.tv_add_clock_time);
        btnInsert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same 30-timer cap as the toolbar add icon.
                if (mAlarmListAdapter.getData().size() < 30)
                    addAlarm();
                else
                    showAlarmOutLimitDialog();
            }
        });
        mTVTipView = rootView.findViewById(R.id.tv_timer_tip);
        setTitle(getString(R.string.add_alarm_timer));
        setDisplayHomeAsUpEnabled();

        // A tint is applied only when the intent supplied a nonzero colour; otherwise the toolbar
        // keeps its default.
        if (mTitleColor != 0) {
            mToolBar.setBackgroundColor(mTitleColor);
        }

        mTvNoData.setText(getText(R.string.lesheng_timer_empty_title));
        // Fills the empty-state view with an icon and the empty title; update and delete decide
        // when that view is shown.
        EmptyViewHelper.showEmptyView(getActivity(), mNoneDataTip, R.attr.icon_none_content, getString(R.string.lesheng_timer_empty_title));

    }

    private void initAdapter() {
        LinearLayoutManager layoutManagaer = new LinearLayoutManager(getActivity());
        layoutManagaer.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManagaer);
        // Separates rows with single-pixel dividers in the panel's line colour.
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.DividerBuilder(getActivity()).setColor(ColorUtil.getColor(TuyaSdk.getApplication(), com.tuya.smart.panel.R.color.line_color)).setSizeRes(com.tuya.smart.panel.R.dimen.single_pix).create());

        // The right-to-left flag is taken once, when the adapter is built; changing the layout
        // direction later does not reach the adapter.
        boolean isRTL = LanguageUtil.isRtl(getActivity().getApplicationContext());

        // The adapter starts with an empty list; update replaces its data once the presenter has
        // loaded the timers.
        mAlarmListAdapter = new AlarmListAdapter(getActivity(), R.layout.panel_list_device_detail_time, new ArrayList<AlarmTimerBean>(), isRTL);
        mAlarmListAdapter.setDpBean(mAlarmDpBeanList);
        mAlarmListAdapter.setGwId(mGwId);
        mAlarmListAdapter.setDevId(mDevId);
        mAlarmListAdapter.setGroupId(mGroupId);
        // The presenter is registered as the adapter's listener for changes made on a row.
        mAlarmListAdapter.setOnModifyTimerListener(mAlarmPresenter);
        mAlarmListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping a row opens the repeat editor for that timer, unlike addAlarm, which
                // passes null.
                mAlarmPresenter.openRepeatFragment(mAlarmListAdapter.getData().get(position), ScheduleFragment.this);
            }
        });
        mRecyclerView.setAdapter(mAlarmListAdapter);
    }


    @Override
    public void update(ArrayList<AlarmTimerBean> list) {
        if (list != null && list.size() > 0) {
            if (mAlarmListAdapter != null) {
                mAlarmListAdapter.setData(list);
                mAlarmListAdapter.notifyDataSetChanged();
            }
            mNoneDataTip.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTVTipView.setVisibility(View.GONE);

        } else {
            mNoneDataTip.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTVTipView.setVisibility(View.GONE);
        }


    }

    @Override
    public void updateListSwitchButton(AlarmTimerBean bean) {
        mAlarmListAdapter.setSwitchButtonChecked(bean);
    }


    @Override
    public void delete(AlarmTimerBean alarmTimerBean) {
        if (mAlarmListAdapter != null) {
            mAlarmListAdapter.deleteData(alarmTimerBean);
            if (mAlarmListAdapter.getItemCount() < 1) {
                mNoneDataTip.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
                mTVTipView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public int getTitleColorSegment() {
        return mTitleColor;
    }

    @Override
    public void refresh(HomeBean homeBean) {
        if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
            List<DeviceBean> list = TuyaHomeSdk.getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId());
            Iterator<DeviceBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                DeviceBean bean = iterator.next();
                if ("j6wUila5MykirOYY".equals(bean.getProductId())) {
                    mGwId = bean.getDevId();
                    mDevId = bean.getDevId();
                    break;
                }
            }
        } else {
            mGwId = PreferencesUtil.getString("current_robot_deivice_id");
            mDevId = PreferencesUtil.getString("current_robot_deivice_id");
        }

        // Whatever was resolved above is pushed to both the adapter and the presenter, so their
        // ids stay in step.
        mAlarmListAdapter.setDevId(mDevId);
        mAlarmPresenter.setGwId(mGwId);

    }


}
