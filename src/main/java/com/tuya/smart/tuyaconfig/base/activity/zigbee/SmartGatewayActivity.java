/*
 * Shows the sub-devices of one gateway whose id arrives as the "devid" intent extra, and lets the
 * user open the gateway's settings panel or start adding a child device. onCreate styles the title
 * bar, binds views, then builds the presenter, which is asked for the sub-devices and answers
 * through updateList or getDevListFail. Those callbacks refill the online-count label and the
 * adapter, and keep a copy of the devices in list so that item clicks can pick the tapped device.
 * mDevId is shared by the menu, the add-child row and the sub-device listener callbacks, which
 * hand it back to the presenter whenever the gateway's children change.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.ISubDevListener;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.SmartGatewayDevAdapter;
import com.tuya.smart.tuyaconfig.base.view.ISmartGateway;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.SmartGatewayPresenter;
import unnamed.ToastUtil;
import unnamed.UrlRouter;

public class SmartGatewayActivity extends BaseActivity implements View.OnClickListener, ISubDevListener,
        ISmartGateway.ISmartGatewayView {

    private static final String TAG = "SmartGatewayActivity";

    private TextView mOnlineDevTv;
    private TextView mGatewayTv;
    private RecyclerView mRecycler;
    private SmartGatewayDevAdapter mAdapter;
    private RelativeLayout mAddChildDevRl;
    private SmartGatewayPresenter mPresenter;
    private String mDevId;
    /**
     * Copy of the last list passed to updateList, indexed by adapter position in the item-click
     * handler; it starts empty, so clicks before the first update do nothing.
     */
    private List<DeviceBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_smart_gateway);
        initTitle();
        // initView runs before initPresenter so that any callback from requestSubDevices finds the
        // label and adapter already bound.
        initView();
        initPresenter();
        L.d(TAG, "onCreate=" + Thread.currentThread().getName());
    }

    private void initPresenter() {
        mPresenter = new SmartGatewayPresenter(this, this);

        mDevId = getIntent().getStringExtra("devid");
        // A missing extra becomes an empty string, so the presenter gets "" rather than null.
        if (TextUtils.isEmpty(mDevId)) mDevId = "";
        mPresenter.setDevId(mDevId);
        // The activity itself is passed as the second argument, alongside its role as the
        // presenter's view.
        mPresenter.requestSubDevices(mDevId, this);
    }

    private void initView() {
        mOnlineDevTv = (TextView) findViewById(R.id.tv_online_dev);
        mGatewayTv = (TextView) findViewById(R.id.tv_gateway);
        mRecycler = (RecyclerView) findViewById(R.id.recycler_added_devs);
        mAddChildDevRl = (RelativeLayout) findViewById(R.id.rl_add_child_dev);
        mAddChildDevRl.setOnClickListener(this);
        mAdapter = new SmartGatewayDevAdapter(this);
        mAdapter.setOnItemClickListener(new SmartGatewayDevAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Guards against taps before any device list has arrived.
                if (list != null && list.size() > 0) {
                    mPresenter.sendPanelOpened(list.get(position));
                }
            }
        });
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.setAdapter(mAdapter);
        // Reads the extra again because initPresenter, which sets mDevId, has not run yet; the
        // gateway name replaces the layout's default text only when the bean is cached and its
        // name is non-empty.
        mDevId = getIntent().getStringExtra("devid");
        if (!TextUtils.isEmpty(mDevId)) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getName())) {
                mGatewayTv.setText(deviceBean.getName());
            }
        }
    }

    private void initTitle() {
        // From Lollipop on, the status bar is made transparent and the layout is drawn beneath it;
        // older versions keep their default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.setStatusBarColor(Color.TRANSPARENT); //状态栏设置为透明色
        }
        initToolbar();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // Clears any subtitle set by the base toolbar setup.
        getToolBar().setSubtitle(null);
        setToolBarColor(Color.WHITE);
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.config_smart_gateway_menu, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                // The menu can run before initPresenter has normalized mDevId, so it is normalized
                // here too.
                if (TextUtils.isEmpty(mDevId)) {
                    mDevId = "";
                }
                bundle.putString("action", "gotoPanelMore");
                bundle.putString("extra_panel_dev_id", mDevId);
                // Panel-more type 9 is passed through unchanged to the panel route.
                bundle.putInt("extra_panel_more_type", 9);

                // Name choice: with an id and a cached bean it is the bean's name; with an id but
                // no bean it is ""; with no id it is the generic smart-gateway string.
                if (!TextUtils.isEmpty(mDevId)) {
                    DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(mDevId);
                    if (deviceBean != null) {
                        bundle.putString("extra_panel_name", deviceBean.getName());
                    } else {
                        bundle.putString("extra_panel_name", "");
                    }
                } else {
                    bundle.putString("extra_panel_name", getString(R.string.smart_gateway));
                }
                UrlRouter.execute(UrlRouter.makeBuilder(SmartGatewayActivity.this, "panelAction", bundle));
                return false;
            }
        });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Keeps the inflated root in the base class's mPanelTopView before handing it to the
        // normal setContentView.
        mPanelTopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResID, null);
        super.setContentView(mPanelTopView);
    }

    /**
     * Handles only the add-child-device row; a member of the current home who is not its admin
     * gets a notice dialog whose buttons do nothing more, and only an admin reaches the presenter.
     */
    @Override
    public void onClick(View v) {
        if (!TuyaHomeSdk.newHomeInstance(FamilyManager.getInstance().getCurrentHomeId()).getHomeBean().isAdmin()) {
            FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.ty_member_not_operate),
                    getString(R.string.ty_contact_manager), new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {

                        }

                        @Override
                        public void onCancelClick() {

                        }
                    });
        } else {
            mPresenter.openAddChildDev(mDevId);
        }
    }

    @Override
    protected void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void updateList(List<DeviceBean> list, Map<String, String> map) {
        // Fills the copy used by item clicks, then counts online beans; e.g. three beans with two
        // online put "2" in place of the literal "%d" in the label.
        L.d(TAG, "---list.size=" + list.size() + "");
        if (this.list != null) {
            this.list.clear();
            this.list.addAll(list);
        }
        L.d(TAG, "updata list=" + Thread.currentThread().getName());
        int onlineCount = 0;
        for (DeviceBean bean : list) {
            if (bean.getIsOnline()) {
                onlineCount++;
            }
        }
        mOnlineDevTv.setText(getString(R.string.online_dev).replace("%d", "" + onlineCount + ""));
        // The adapter gets the list and name map as passed, not the activity's copy.
        mAdapter.setData(list, map);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Posts the device-list refresh and close-previous events before the normal back handling
        // finishes this activity.
        EventSender.updateDeviceList();
        EventSender.closeBeforeActivity();
        super.onBackPressed();
    }

    @Override
    public void getDevListFail(String code, String error) {
        ToastUtil.showToast(this, error);
        // On failure the label shows zero online devices and the error text is shown as a toast.
        mOnlineDevTv.setText(getString(R.string.online_dev).replace("%d", "0"));
    }

    @Override
    public void onSubDevDpUpdate(String gwId, String json) {
        // Data-point updates are only logged; the list is not touched.
        L.i(TAG, "onSubDevDpUpdate:" + gwId);
    }

    @Override
    public void onSubDevRemoved(String devId) {
        L.i(TAG, "onSubDevRemoved:" + devId);
        // When the gateway id is known, it is handed to the presenter again, the same call made at
        // start-up; an empty id skips the call.
        if (!TextUtils.isEmpty(mDevId)) {
            mPresenter.setDevId(mDevId);
        }
    }

    @Override
    public void onSubDevAdded(String gwId) {
        L.i(TAG, "onSubDevAdded: sub device" + gwId);
        if (!TextUtils.isEmpty(mDevId)) {
            mPresenter.setDevId(mDevId);
        }
    }

    @Override
    public void onSubDevInfoUpdate(String gwId) {
        L.i(TAG, "onSubDevInfoUpdate:" + gwId);
        if (!TextUtils.isEmpty(mDevId)) {
            mPresenter.setDevId(mDevId);
        }
    }

    @Override
    public void onSubDevStatusChanged(List<String> list, List<String> list1) {
        L.i(TAG, "onSubDevStatusChanged:");
        if (!TextUtils.isEmpty(mDevId)) {
            mPresenter.setDevId(mDevId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result of RESULT_OK for request code 0x444 closes this screen at once; every other
        // result goes to the base class.
        if (requestCode == 0x444 && resultCode == RESULT_OK) {
            finish();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
