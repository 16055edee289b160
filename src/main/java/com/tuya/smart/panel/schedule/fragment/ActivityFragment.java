/*
 * Shows a paged list of cleaning records for one device, whose id comes from the stored preference
 * "current_robot_deivice_id" or, when that is empty, from the current home's device list via
 * loadCurrentHome and then refresh. Pages are requested from ActivityPresenter with
 * loadActivities(devId, offset), in steps of 30. The presenter answers through showList,
 * onDelResult, refresh, addResult, onClearResult or onError. The paging state (offset,
 * mTotalCount, isLoadMore, mLastVisibleItemPosition) is shared by the scroll listener,
 * pull-to-refresh and these callbacks, and every full reload resets it before calling the
 * presenter. Each record's data point string is sliced into date and cleaning fields before the
 * adapter shows it.
 */
package com.tuya.smart.panel.schedule.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.bean.ActivityBean;
import com.tuya.smart.panel.bean.ActivityUiBean;
import com.tuya.smart.panel.schedule.adapter.ActivityListAdapter;
import com.tuya.smart.panel.schedule.view.IActivityView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityPresenter;
import unnamed.DensityUtil3;
import unnamed.EmptyTipUtil;
import unnamed.LoadingDialogUtil;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItemBuilder;

/**
 * 记录列表
 */
public class ActivityFragment extends BaseFragment implements IActivityView {
    public static final String TAG = "ActivityFragment";
    public static final String EXTRA_DEVID = "extra_devid";
    /**
     * Rows gathered across pages; cleared when a first page arrives, appended to during load-more,
     * then handed to the adapter.
     */
    List<ActivityUiBean> activityUiBeans = new ArrayList<ActivityUiBean>();
    protected String mDevId;
    protected View mNoneDataTip;
    protected SwipeMenuRecyclerView mRecyclerView;
    private ActivityListAdapter mAdapter;
    // 加载更多
    private int mLastVisibleItemPosition;
    /**
     * Total record count reported by the last non-empty page. While it is 0, canScroll blocks any
     * further page request.
     */
    private int mTotalCount = 0;
    /**
     * Offset of the most recently requested page. It grows by 30 on each load-more, so offset 60
     * asks for the third page.
     */
    private int offset = 0;
    private ActivityPresenter mPresenter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private ImageView mIvNoData;
    private TextView mTvNoData;
    private TextView mTvDel;
    private boolean isRefresh = false;
    /**
     * When true, changeDataToUiBean appends the new page; when false it replaces the list.
     */
    private boolean isLoadMore = false;

    public static ActivityFragment newInstance() {
        ActivityFragment fragment = new ActivityFragment();
        // The arguments bundle stays empty, because the device id is read from preferences rather
        // than from arguments.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // mPresenter is null until onCreateView has run, so a visibility callback before the view
        // exists does nothing. The list reloads only when the stored id is empty or differs from
        // mDevId; an unchanged device keeps its current list.
        if (mPresenter != null) {
            if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
                LoadingDialogUtil.showLoading(getActivity(), "");
                mPresenter.loadCurrentHome();
            } else if (!PreferencesUtil.getString("current_robot_deivice_id").equals(mDevId)) {
                LoadingDialogUtil.showLoading(getActivity(), "");
                mDevId = PreferencesUtil.getString("current_robot_deivice_id");
                // Paging is reset so the new device starts from its first page instead of
                // continuing at the old device's offset.
                offset = 0;
                mLastVisibleItemPosition = 0;
                mTotalCount = 0;
                isRefresh = false;
                isLoadMore = false;
                mPresenter.loadActivities(mDevId, offset);
                mPresenter.queryRobotStatus(mDevId);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewContent = inflater.inflate(R.layout.panel_activity_activity, container, false);
        initView(viewContent);
        // The presenter has to exist before the load calls below, which use it at once.
        initPresenter();
        // This is the same choice as in onSupportVisible. With no stored id, loading waits for
        // loadCurrentHome to call back into refresh.
        if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
            mPresenter.loadCurrentHome();
        } else {
            mDevId = PreferencesUtil.getString("current_robot_deivice_id");
            offset = 0;
            mLastVisibleItemPosition = 0;
            mTotalCount = 0;
            isRefresh = false;
            isLoadMore = false;
            mPresenter.loadActivities(mDevId, offset);
            mPresenter.queryRobotStatus(mDevId);
        }
        return viewContent;
    }

    private void initPresenter() {
        mPresenter = new ActivityPresenter(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released together with the view; it is created again on the next
        // onCreateView.
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initView(View view) {
        mIvNoData = (ImageView) view.findViewById(R.id.iv_none_data);
        mTvNoData = (TextView) view.findViewById(R.id.tv_none_content);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.srv_activity);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeLayout);
        // The durations are zeroed on the default animator and then the animator is removed, so
        // adapter changes redraw without item animations.
        mRecyclerView.getItemAnimator().setAddDuration(0);
        mRecyclerView.getItemAnimator().setChangeDuration(0);
        mRecyclerView.getItemAnimator().setMoveDuration(0);
        mRecyclerView.getItemAnimator().setRemoveDuration(0);
        mRecyclerView.setItemAnimator(null);
        mTvDel = (TextView) view.findViewById(R.id.tv_del);
        mTvDel.setText(R.string.string_clear);
        mTvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing passes every row the adapter is currently showing, and the presenter
                // answers through onClearResult.
                mPresenter.clearActivities(mDevId, mAdapter.getActivityUiBeans());
            }
        });
        mAdapter = new ActivityListAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // 相当于Item的布局。
        SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Each row gets a single right-side delete action, 70 dp wide with a red
                // background and white text.
                SwipeMenuItemBuilder deleteItem = new SwipeMenuItemBuilder(getActivity());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xe6, 0, 0x13)));
                deleteItem.setWidth(DensityUtil3.dpToPx(getActivity(), 70));
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setTitle(getActivity().getString(R.string.ty_delete));
                deleteItem.setTextColor(Color.WHITE);

                rightMenu.addMenuItem(deleteItem);
            }
        };
        mRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // RecyclerView的Item的Menu点击监听。
        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu is closed first. The position indexes the adapter's list, and the row
                // is removed only later, when the presenter calls onDelResult with the same
                // position.
                menuBridge.closeMenu();
                int position = menuBridge.getPosition();
                int direction = menuBridge.getDirection();
                if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                    mPresenter.deleteActivity(mDevId, mAdapter.getActivityUiBeans().get(position).getUuid(), position);
                }
            }
        };
        // 监听滚动
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The last visible position is refreshed on every state change before canScroll
                // reads it.
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    mLastVisibleItemPosition = ((LinearLayoutManager) layoutManager)
                            .findLastVisibleItemPosition();
                }
                if (mAdapter != null) {
                    if (canScroll(newState)) {
                        // This call is true only when the list can still scroll up, that is, when
                        // it is not at its top. So a single short page that never scrolls does not
                        // request more.
                        if (recyclerView.canScrollVertically(-1)) {
                            isLoadMore = true;
                            // The offset is advanced before the request, so the page that arrives
                            // is appended at the new offset.
                            offset += 30;
                            mPresenter.loadActivities(mDevId, offset);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // 设置监听器。
        mRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        // 列表item单击时间
        mAdapter.setOnItemClickListener(new ActivityListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ActivityUiBean activityUiBean, int id) {
                // Request code 1001 ties the detail screen's result to onFragmentResult, which
                // removes the row when the detail reports a deletion.
                startForResult(ActivityDetailFragment.newInstance(id, activityUiBean), 1001);
            }
        });
        mNoneDataTip = view.findViewById(R.id.list_background_tip);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reads the stored device id again and reloads the first page.
                // mTotalCount is zeroed so that load-more stays blocked until the new page reports
                // its total.
                isRefresh = true;
                mDevId = PreferencesUtil.getString("current_robot_deivice_id");
                offset = 0;
                mLastVisibleItemPosition = 0;
                isLoadMore = false;
                mTotalCount = 0;
                mPresenter.loadActivities(mDevId, offset);
            }
        });
        EmptyTipUtil.setupEmptyTip(getActivity(), mNoneDataTip, -1, getString(R.string.lesheng_activity_empty_title));
        mIvNoData.setImageResource(R.drawable.acitivity_none_data);
        mTvNoData.setText(getText(R.string.lesheng_activity_empty_title));
    }

    private boolean canScroll(int newState) {
        // Example: 30 rows are shown with a total of 45, and the last visible position is 29. Then
        // 29 + 1 == 30 and 0 + 30 < 45, so the next page at offset 30 loads. After that, 30 + 30 <
        // 45 is false, so loading stops.
        return newState == RecyclerView.SCROLL_STATE_IDLE
                && mLastVisibleItemPosition + 1 == mAdapter.getItemCount()
                && offset + 30 < mTotalCount;
    }


    @Override
    public void showList(ActivityBean result) {
        // A non-empty page updates the total and is converted. An empty first page switches to the
        // empty state. An empty later page leaves the list as it is, and the loading dialog is
        // dismissed in every case.
        mSwipeRefreshLayout.setRefreshing(false);
        if (result != null && result.getDatas() != null && result.getDatas().size() > 0) {//数据不为空
            mTotalCount = result.getTotalCount();
            changeDataToUiBean(result);
        } else if (offset == 0) {
            mTotalCount = 0;
            activityUiBeans.clear();
            mNoneDataTip.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTvDel.setVisibility(View.GONE);
        }
        isRefresh = false;
        LoadingDialogUtil.dismissLoading();
    }

    @Override
    public void onDelResult(int position) {
        LoadingDialogUtil.dismissLoading();
        // The row is removed locally by index without a reload, and offset and mTotalCount keep
        // their values.
        mAdapter.getActivityUiBeans().remove(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void refresh(HomeBean current) {
        // This runs after loadCurrentHome. With no stored id, the first device in the current home
        // whose product id equals the fixed value is chosen. If none matches, mDevId keeps its
        // earlier value.
        if (TextUtils.isEmpty(PreferencesUtil.getString("current_robot_deivice_id"))) {
            List<DeviceBean> all = TuyaHomeSdk
                    .getDataInstance().getHomeDeviceList(FamilyManager.getInstance().getCurrentHomeId());
            for (int i = 0, n = all.size(); i < n; i++) {
                DeviceBean bean = all.get(i);
                if ("j6wUila5MykirOYY".equals(bean.getProductId())) {
                    mDevId = bean.getDevId();
                    break;
                }
            }
        } else {
            mDevId = PreferencesUtil.getString("current_robot_deivice_id");
        }
        mTotalCount = 0;
        offset = 0;
        isLoadMore = false;
        mLastVisibleItemPosition = 0;
        mPresenter.loadActivities(mDevId, offset);
        mPresenter.queryRobotStatus(mDevId);
    }

    @Override
    public void addResult(String dpId) {
        // After an add, the list reloads from the first page for the same device.
        mTotalCount = 0;
        offset = 0;
        isLoadMore = false;
        mLastVisibleItemPosition = 0;
        mPresenter.loadActivities(mDevId, offset);
    }

    @Override
    public void onClearResult() {
        // After clearing, the first page is fetched again so that the list shows whatever the
        // server still reports.
        mTotalCount = 0;
        offset = 0;
        isLoadMore = false;
        mLastVisibleItemPosition = 0;
        mPresenter.loadActivities(mDevId, offset);
    }

    @Override
    public void onError(String msg) {
        // Both spinners are stopped here, because showList will not be called for a failed
        // request.
        LoadingDialogUtil.dismissLoading();
        mSwipeRefreshLayout.setRefreshing(false);
        showToast(msg);
    }

    private void changeDataToUiBean(ActivityBean activityBean) {
        if (!isLoadMore) {
            activityUiBeans.clear();
        }
        List<ActivityBean.DatasBean> activityBeanDatas = activityBean.getDatas();
        for (int index = 0; index < activityBeanDatas.size(); index++) {
            ActivityBean.DatasBean datasBean = activityBeanDatas.get(index);
            // Only the first entry of each record's dps is read, under key "120". Records whose
            // string is not 22 characters long are skipped, so a page can add fewer rows than it
            // holds.
            ActivityUiBean bean = changeDpToBean(datasBean.getDps()[0].getString("120"));
            if (bean != null) {
                // The device id and uuid are kept on each row so that delete and detail can
                // address the record later.
                bean.setDevId(mDevId);
                bean.setUuid(datasBean.getUuid());
                activityUiBeans.add(bean);
            }
        }
        // This can still be empty when every record failed to parse, and in that case the
        // empty-state view is shown.
        if (activityUiBeans.size() > 0) {
            mNoneDataTip.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.setActivityUiBeans(activityUiBeans);
            mAdapter.notifyDataSetChanged();
            mTvDel.setVisibility(View.VISIBLE);
        } else {
            mNoneDataTip.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mTvDel.setVisibility(View.GONE);
        }
    }

    /**
     * Fixed-width slicing by character index: 0–4 year, 4–6 month, 6–8 day, 8–12 time, 12–15 clean
     * time, 15–19 clean area, then single characters at 19, 20 and 21 for clean, wind and water
     * mode. Any other length returns null.
     */
    private ActivityUiBean changeDpToBean(String str) {
        ActivityUiBean bean = new ActivityUiBean();
        if (str.length() == 22) {
            bean.setYear(str.substring(0, 4));
            bean.setMonth(str.substring(4, 6));
            bean.setDay(str.substring(6, 8));
            bean.setTime(str.substring(8, 12));
            bean.setCleanTime(str.substring(12, 15));
            bean.setCleanArea(str.substring(15, 19));
            bean.setCleanMode(str.substring(19, 20));
            bean.setWindMode(str.substring(20, 21));
            bean.setWaterMode(str.substring(21, 22));
        } else {
            return null;
        }

        return bean;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // A missing "position" defaults to 0, which would remove the first row.
            int position = data.getInt("position", 0);
            onDelResult(position);
        }
    }
}
