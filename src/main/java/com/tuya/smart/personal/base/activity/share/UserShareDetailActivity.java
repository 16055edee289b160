/*
 * Shows the devices shared with or by one user. The activity reads the share type from its intent,
 * builds the list, and asks ShareDevsDetailPresenter to load the details; these come back through
 * updateShareDevsList and setSharedUserInfo. Taps on the remark and the add button, and long
 * presses on rows, are handed to the presenter. The activity stays registered on the SDK event bus
 * from onCreate to onDestroy, and each UpdateSharedDeviceListModel event makes the presenter
 * reload, so the list refreshes after changes made elsewhere.
 */
package com.tuya.smart.personal.base.activity.share;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.ShareDevsDetailAdapter;
import com.tuya.smart.personal.base.bean.SharedDevicesInfoBean;
import com.tuya.smart.personal.base.view.share.ISelectShareDevsDetailsView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.UpdateSharedDeviceListEvent;
import com.syteno.stencil.event.type.UpdateSharedDeviceListModel;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShareDevsDetailPresenter;

public class UserShareDetailActivity extends BaseActivity implements View.OnClickListener, ISelectShareDevsDetailsView, UpdateSharedDeviceListEvent {
    private static final String TAG = "UserShareDetailActivity";

    public static final String INTENT_SHARE_RELATION_ID = "intent_share_relation_id";
    public static final String INTENT_SHARE_USERNAME = "intent_share_username";
    public static final String INTENT_SHARE_TYPE = "intent_share_type";
    /**
     * Values for INTENT_SHARE_TYPE. Only SHARE_TYPE_RECEIVE changes the screen in initView, so
     * SEND and a missing extra both keep the layout's own titles and the add button.
     */
    public static final int SHARE_TYPE_RECEIVE = 101;
    public static final int SHARE_TYPE_SEND = 102;
    private RecyclerView mRecyclerView;
    private TextView mSharedUserView;
    private TextView mRemarkView;
    protected View mAddShareDevice;

    protected ShareDevsDetailPresenter mPresenter;
    private TextView mShareTypeView;
    private TextView mDevShareDesView;
    private int shareType;
    private ShareDevsDetailAdapter mAdapter;
    /**
     * Null until the first updateShareDevsList call. The long-press handler indexes into it with
     * the adapter position, so it must hold the rows the adapter currently shows.
     */
    private ArrayList<SharedDevicesInfoBean> shareDevsFacadeBeans;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_user_share_detail);

        // initView must run before initAdapter, because it finds mRecyclerView and reads
        // shareType, which the adapter is built with. Loading comes last so the presenter and
        // adapter exist when results arrive.
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initAdapter();
        initData();
        // Registered here and unregistered in onDestroy, so events reach onEvent only while the
        // activity lives.
        TuyaSdk.getEventBus().register(this);
    }

    private void initData() {
        mPresenter.loadShareDetail();
    }

    private void initAdapter() {
        mAdapter = new ShareDevsDetailAdapter(UserShareDetailActivity.this, new ArrayList<SharedDevicesInfoBean>(), shareType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UserShareDetailActivity.this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        // Gives every row a one-pixel bottom offset, leaving a thin gap under each item that shows
        // as a divider line.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // 画横线
                outRect.set(0, 0, 0, 1);
            }
        });
        mAdapter.setOnItemClickListener(new ShareDevsDetailAdapter.OnItemClickListener() {
            @Override
            public void onItemLongClick(View view, int postion) {
                // A long press asks the presenter to confirm removing that share; the row is
                // looked up by position in shareDevsFacadeBeans.
                mPresenter.confirmDeleteShare(shareDevsFacadeBeans.get(postion));
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    private void initPresenter() {
        mPresenter = new ShareDevsDetailPresenter(UserShareDetailActivity.this, this);
    }

    private void initMenu() {
        setTitle(getString(R.string.user_share_detail));
        setDisplayHomeAsUpEnabled();
    }

    protected void initView() {

        mSharedUserView = (TextView) findViewById(R.id.user_info);
        mRemarkView = (TextView) findViewById(R.id.user_share_remark);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_shared_device_list);
        mAddShareDevice = findViewById(R.id.add_device_button);
        mAddShareDevice.setOnClickListener(this);
        mRemarkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current remark text is passed in so the rename dialog can start from it.
                mPresenter.showRenameDialog(mRemarkView.getText().toString());
            }
        });
        mShareTypeView = (TextView) findViewById(R.id.user_share_oren_title);
        mDevShareDesView = (TextView) findViewById(R.id.user_shared_devices_title);

        // Gives -1 when the extra is absent, which matches neither share type.
        shareType = getIntent().getIntExtra(INTENT_SHARE_TYPE, -1);
        if (shareType == SHARE_TYPE_RECEIVE) {
            mShareTypeView.setText(getString(R.string.user_share_oren_from));
            mDevShareDesView.setText(getString(R.string.ty_add_share_tab2));
            // Received shares can't have devices added, so the add button is removed from the
            // layout.
            mAddShareDevice.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mAddShareDevice.getId()) {
            mPresenter.openAddDevices();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is torn down before unregistering from the bus; after this no reload is
        // triggered.
        mPresenter.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void updateShareDevsList(List<SharedDevicesInfoBean> shareDevDetails) {
        // The raw cast requires the presenter to hand over an ArrayList. The same list is given to
        // the adapter and kept for long-press lookups.
        shareDevsFacadeBeans = (ArrayList) shareDevDetails;
        mAdapter.setData(shareDevsFacadeBeans);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setSharedUserInfo(String userName, String remark) {
        mSharedUserView.setText(userName);
        mRemarkView.setText(remark);
    }

    @Override
    public void onEvent(UpdateSharedDeviceListModel event) {
        // Any shared-list update event triggers a full reload rather than patching the current
        // rows.
        mPresenter.loadShareDetail();
    }
}
