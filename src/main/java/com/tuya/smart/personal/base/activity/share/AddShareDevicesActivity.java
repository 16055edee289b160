/*
 * Presents the current home's devices in a checkable list so the user can share them. The activity
 * asks ShareDevicesPresenter for the home, and updateDeviceShareList turns the result into room
 * and device UI lists for ShareRoomAdapter, leaving out non-Wi-Fi devices and counting them in a
 * banner. Tapping a device goes through updateDeviceShareStatus, which keeps the adapter beans and
 * mCheckedDevsIdList in step. The commit menu item then passes that id list to the presenter.
 * Depending on the intent type, the presenter either continues to the add-person step or shares
 * the devices directly. A PageCloseEventModel on the SDK event bus finishes the page.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.share.ISelectDevsToShareView;
import com.tuya.smart.personal.mist.adapter.ShareRoomAdapter;
import com.tuya.smart.personal.mist.bean.ShareDeviceUIBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.RoomUIBean;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DevListPageView;
import unnamed.ShareDevicesPresenter;

public class AddShareDevicesActivity extends BaseActivity implements ISelectDevsToShareView, PageCloseEvent {
    private static final String TAG = "AddShareDevicesActivity";
    public static final String INTENT_ACTION_DEVICE_SHARED_LIST = "device shared list";
    public static final String INTENT_ACTION_TYPE = "intent action type";
    /**
     * Values of the INTENT_ACTION_TYPE extra. They choose the title texts and the commit action in
     * initMenu. Any other value keeps the generic title, and a commit does nothing.
     */
    public static final int INTENT_ACTION_TYPE_ADD_DEVICES = 0x1001;
    public static final int INTENT_ACTION_TYPE_ADD_USER = 0x1002;



    public static final String INTENT_ACTION_USER_ID = "intent action userId";

    /**
     * Commit item in the toolbar. Its title gets a selection counter appended by
     * updateAddViewText.
     */
    private MenuItem menuItem;
    /**
     * Base commit title without a counter, captured once the mode-specific title has been set.
     */
    private String textInfo;
    private ShareDevicesPresenter mPresenter;
    private ShareRoomAdapter mShareRoomAdapter;
    private TextView notSupportShareCheckView;
    private TextView notSupportShareContentView;
    private View notSupportShareView;
    private int typeIndex = -1;
    private View defaultView;


    private DevListPageView mFamilyDeviceListManager;

    /**
     * Ids already shared, read only in add-devices mode. It stays null otherwise, so devices keep
     * their default shared flag.
     */
    private ArrayList<String> mSharedDevsIdList;
    /**
     * Last lists handed to updateData. updateDeviceShareStatus edits these beans and resends them,
     * so updateData must have run before any toggle.
     */
    private List<RoomUIBean> roomUIBeanListBak;
    private List<ShareDeviceUIBean> shareDeviceUIBeanListBak;
    /**
     * Ids in the order they were checked. The contains check in updateDeviceShareStatus keeps
     * duplicates out.
     */
    private ArrayList<String> mCheckedDevsIdList;
    private View deviceListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of these calls matters. initToolbar must come before initMenu, which reads
        // mToolBar's menu, and initMenu creates mCheckedDevsIdList. The presenter must exist
        // before initData asks it to load. Event bus registration is undone in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_add_share_devices);
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initData();
        TuyaSdk.getEventBus().register(this);
    }


    private void initMenu() {
        Intent mIntent = getIntent();
        // A missing extra falls back to add-user mode.
        typeIndex = mIntent.getIntExtra(INTENT_ACTION_TYPE, INTENT_ACTION_TYPE_ADD_USER);
        mCheckedDevsIdList = new ArrayList<>();

        setTitle(getString(R.string.personal_add_share));
        setMenu(R.menu.personal_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // 添加人时, 直接去添加人界面
                if (INTENT_ACTION_TYPE_ADD_USER == typeIndex) {
                    // An empty selection makes the commit a no-op.
                    if (mCheckedDevsIdList.size() > 0) {
                        mPresenter.goToAddPersonShare(mCheckedDevsIdList);
                    }
                }
                //添加设备时, 直接调用分享添加设备
                else if (INTENT_ACTION_TYPE_ADD_DEVICES == typeIndex) {
                    if (mCheckedDevsIdList.size() > 0) {
                        mPresenter.shareDevices(mCheckedDevsIdList);
                    }
                }
                return false;
            }
        });
        setDisplayHomeAsUpEnabled();
        // The item can only be looked up after setMenu has inflated the menu resource.
        menuItem = mToolBar.getMenu().findItem(R.id.action_commit);

        if (INTENT_ACTION_TYPE_ADD_DEVICES == typeIndex) {
            setTitle(getString(R.string.personal_add_share_devices));
            menuItem.setTitle(getString(R.string.personal_device_add));

            // This can be null when the caller passes no list.
            mSharedDevsIdList = mIntent.getStringArrayListExtra(INTENT_ACTION_DEVICE_SHARED_LIST);
        } else if (INTENT_ACTION_TYPE_ADD_USER == typeIndex) {
            setTitle(getString(R.string.personal_add_share));
            menuItem.setTitle(getString(R.string.personal_device_share));
        }
        // Read after the mode branch, so the counter is appended to the mode's own title.
        textInfo = menuItem.getTitle().toString();
    }

    private void initData() {
        mPresenter.loadShareHome();
    }

    private void initPresenter() {
        mPresenter = new ShareDevicesPresenter(this, this);
    }

    private void initView() {
        deviceListView = findViewById(R.id.ll_content);
        defaultView = findViewById(R.id.no_device_to_share);
        // The page view wraps the adapter, and its view is added into ll_content. That container
        // is also deviceListView, so hiding deviceListView hides the whole list.
        mFamilyDeviceListManager = new DevListPageView(this);
        mShareRoomAdapter = new ShareRoomAdapter(this);
        mFamilyDeviceListManager.setAdapter(mShareRoomAdapter);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.ll_content);
        mLinearLayout.addView(mFamilyDeviceListManager.getView());
        notSupportShareView = findViewById(R.id.ll_not_share_content);
        notSupportShareContentView = (TextView) findViewById(R.id.tv_not_content);
        notSupportShareCheckView = (TextView) findViewById(R.id.tv_check_content);
        // Opens the page that lists the devices filtered out for not being Wi-Fi.
        notSupportShareCheckView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(AddShareDevicesActivity.this, NotSupportShareDeviceActivity.class);
                ActivityUtils.startActivity(AddShareDevicesActivity.this, mIntent, 3, false);
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Unregisters from the bus and releases the presenter, the page view and the adapter that
        // onCreate set up.
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        mFamilyDeviceListManager.release();
        mShareRoomAdapter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Flips hasChecked on the matching bean. An id not yet in the list is added. An id already in
     * it is removed only once its bean is unchecked. Example: the first tap goes false→true and
     * adds the id, and a second tap goes true→false and removes it. The title counter and the
     * adapter are then refreshed from the same backup lists.
     */
    public void updateDeviceShareStatus(ShareDeviceUIBean checkedBean) {

        for (ShareDeviceUIBean bean : shareDeviceUIBeanListBak) {
            if (checkedBean.getDevId() == (bean.getDevId())) {
                bean.setHasChecked(!bean.hasChecked());
                if (!mCheckedDevsIdList.contains(checkedBean.getDevId())) {
                    mCheckedDevsIdList.add(checkedBean.getDevId());
                } else {
                    if (!bean.hasChecked()) {
                        mCheckedDevsIdList.remove(checkedBean.getDevId());
                    }
                }
            }
        }
        updateAddViewText();
        updateData(roomUIBeanListBak, shareDeviceUIBeanListBak);
    }

    private void updateAddViewText() {
        // Example: a base title T with two devices checked reads "T(2)". With none checked it
        // reads plain T.
        if (mCheckedDevsIdList.size() > 0) {
            menuItem.setTitle(textInfo + "(" + mCheckedDevsIdList.size() + ")");
        } else {
            menuItem.setTitle(textInfo);
        }
    }


    public void updateData(List<RoomUIBean> roomUIBeanList, List<ShareDeviceUIBean> shareDeviceUIBeanList) {

        // These become the lists that later toggles mutate and resend.
        this.roomUIBeanListBak = roomUIBeanList;
        this.shareDeviceUIBeanListBak = shareDeviceUIBeanList;

        if (mShareRoomAdapter != null) {
            // The room list's change flag alone decides whether both views are told to refresh.
            // The device list is handed over every time.
            boolean isChanged = mShareRoomAdapter.updateRoomUIData(roomUIBeanList);
            mShareRoomAdapter.updateHomeUIBeanData(shareDeviceUIBeanList);
            if (isChanged) {
                mFamilyDeviceListManager.notifyDataSetChanged();
                mShareRoomAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 分享功能过滤掉非 Wi-Fi 设备, 并显示被过滤的数量
     */
    @Override
    public void updateDeviceShareList(HomeBean homeBean) {
        // With no home at all, the empty placeholder is shown instead of the list.
        if (null == homeBean) {
            updateDefaultViewVisibility(true);
            return;
        }

        List<RoomUIBean> roomUIBeanList = new ArrayList<>();
        List<ShareDeviceUIBean> shareDeviceUIBeanList = new ArrayList<>();
        List<DeviceBean> deviceBeanList = homeBean.getDeviceList();
        List<RoomBean> roomBeanList = homeBean.getRooms();
        // Pseudo-room with id -1 that heads the room list. Every kept device also lists it as one
        // of its rooms.
        RoomUIBean allRoomUIBean = new RoomUIBean();
        allRoomUIBean.setName(getString(R.string.personal_devices_all));
        allRoomUIBean.setId(-1L);
        roomUIBeanList.add(allRoomUIBean);
        //No devices to add
        if (null == deviceBeanList || deviceBeanList.size() == 0) {
            updateDefaultViewVisibility(true);
            return;
        }
        updateDefaultViewVisibility(false);
        if (null != roomBeanList && roomBeanList.size() > 0) {
            for (RoomBean bean : roomBeanList) {
                RoomUIBean roomUIBean = new RoomUIBean();
                roomUIBean.setId(bean.getRoomId());
                roomUIBean.setName(bean.getName());
                roomUIBeanList.add(roomUIBean);
            }
        }
        // Counts non-Wi-Fi devices skipped below, for the unsupported-devices banner.
        int filterNumber = 0;
        for (DeviceBean bean : deviceBeanList) {
            ShareDeviceUIBean shareDeviceUIBean = new ShareDeviceUIBean();
            if (!bean.isWifiDevice()) {
                filterNumber++;
                continue;
            }
            shareDeviceUIBean.setName(bean.getName());
            // The home name is the default label. It is replaced by "home room" when the presenter
            // finds the device's room.
            shareDeviceUIBean.setRoomName(homeBean.getName());
            shareDeviceUIBean.setDevId(bean.getDevId());
            shareDeviceUIBean.setIconUrl(bean.getIconUrl());
            shareDeviceUIBean.getRoomBelongList().add(Long.valueOf(allRoomUIBean.getId()));
            //计算当前的分享信息
            if (null != mSharedDevsIdList && mSharedDevsIdList.size() > 0) {
                if (mSharedDevsIdList.contains(shareDeviceUIBean.getDevId())) {
                    shareDeviceUIBean.setHasShared(true);
                } else {
                    shareDeviceUIBean.setHasShared(false);
                }
            }
            RoomBean bs = mPresenter.getDeviceRoom(bean.getDevId());
            if (null != bs) {
                shareDeviceUIBean.setRoomName(homeBean.getName() + " " + bs.getName());
                // The device now belongs to -1 and its real room, so it appears under both "all"
                // and that room.
                shareDeviceUIBean.getRoomBelongList().add(Long.valueOf(bs.getRoomId()));
            }
            shareDeviceUIBeanList.add(shareDeviceUIBean);
        }
        // If every device was filtered out, the empty placeholder is shown even though the home
        // has devices.
        if (shareDeviceUIBeanList.size() > 0) {
            updateData(roomUIBeanList, shareDeviceUIBeanList);
        } else {
            updateDefaultViewVisibility(true);
        }
        if(filterNumber>0) {
            notSupportShareView.setVisibility(View.VISIBLE);
            // The filtered count fills the format string, for example 3 skipped devices gives the
            // text with 3.
            String contentText = String.format(getString(R.string.number_unshare_device), filterNumber);
            notSupportShareContentView.setText(contentText);
        }else {
            notSupportShareView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows exactly one of the placeholder and the device list container.
     */
    private void updateDefaultViewVisibility(boolean ishow) {
        if (ishow) {
            defaultView.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
        } else {
            defaultView.setVisibility(View.GONE);
            deviceListView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        // Any page-close event on the bus closes this page.
        finish();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

}
