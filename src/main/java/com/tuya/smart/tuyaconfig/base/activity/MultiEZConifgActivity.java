/*
 * Result screen for adding several devices at once; it extends DeviceBindActivity and installs a
 * MultiECBindPresenter as the bind presenter. Device lists arrive through updateDevList, which
 * updates the success count and applies a DiffUtil diff to the RecyclerView adapter.
 * showSuccessPage swaps the connecting view for the success views and buttons. Rows can be renamed
 * through a presenter dialog, and the share and finish actions work on the adapter's current
 * device list. initAdapter runs after super.onCreate and uses mRecyclerView, which initView
 * assigns.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.adapter.DevConfigSuccessAdapter;
import com.tuya.smart.tuyaconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.tuyaconfig.base.view.IMultiECBindView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.syteno.stencil.utils.RecyclerViewUtils;
import com.syteno.stencil.utils.UmengHelper;

import java.util.ArrayList;
import java.util.List;

import unnamed.MultiECBindPresenter;

public class MultiEZConifgActivity extends DeviceBindActivity implements IMultiECBindView {

    private static final String TAG = "MultiEZConifgActivity";
    private View mDevAddSuccessView;
    private View mSuccessImageView;
    private View mProgressBar;
    private TextView mNumTextView;
    private DevConfigSuccessAdapter mAdapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is wired after super.onCreate. mRecyclerView must already be set by then, or
        // the layout-manager call fails.
        initAdapter();
    }

    @Override
    protected void initView() {
        super.initView();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_devs);
        mDevAddSuccessView = findViewById(R.id.fl_dev_add);
        mSuccessImageView = findViewById(R.id.iv_add_success);
        mProgressBar = findViewById(R.id.pb_progress);
        mNumTextView = (TextView) findViewById(R.id.tv_add_success_number);
    }

    @Override
    protected void initPresenter() {
        // Assigns the inherited mECBindPresenter field, so the rename and share paths in this
        // class use the multi-device presenter.
        mECBindPresenter = new MultiECBindPresenter(this, this);
    }

    public void initAdapter() {
        // The adapter starts with an empty list; updateDevList fills it.
        mAdapter = new DevConfigSuccessAdapter(this, new ArrayList<DevConfigFacadeBean>());
        mAdapter.setmOnItemClickListener(new DevConfigSuccessAdapter.OnItemRenameOnClickLisenter() {
            @Override
            public void onRename(final TextView textView, final DevConfigFacadeBean facadeBean) {
                // On success, the dialog result becomes the bean's name via String.valueOf, so a
                // null result becomes "null". The whole list is then redrawn.
                mECBindPresenter.showRenameDialog(facadeBean.getDevId(), facadeBean.getName(), new ISuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        facadeBean.setName(String.valueOf(result));
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
                // A one-pixel bottom offset on every row leaves a thin gap between rows.
                outRect.set(0, 0, 0, 1);
            }
        });
        RecyclerViewUtils.initRecycler(mRecyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void hideProgressBar() {
        BaseActivity.setViewGone(mProgressBar);
    }

    @Override
    public void updateDevList(List<DevConfigFacadeBean> list) {
        // For example, a list of 3 devices inserts "3" into the ty_add_wifi_ok format string.
        mNumTextView.setText(String.format(getString(R.string.ty_add_wifi_ok), String.valueOf(list.size())));
        // The diff compares the adapter's current data with the incoming list. Two items are the
        // same when their device IDs match, and their contents are the same when their fastjson
        // serializations match.
        DiffCallback diffCallback = new DiffCallback(mAdapter.getData(), list);
        // Passing true makes DiffUtil detect moved items as well as inserts and removals.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(diffCallback, true);
        result.dispatchUpdatesTo(mAdapter);
        // The adapter's data is replaced after the notifications are dispatched; the diff itself
        // was computed against the old list read above.
        mAdapter.setData(list);
    }

    @Override
    public void showSuccessPage(int devNum) {
        hideMainPage();
        BaseActivity.setViewGone(mEcConnecting);
        BaseActivity.setViewVisible(mDevAddSuccessView);
        BaseActivity.setViewVisible(mSuccessImageView);
        BaseActivity.setViewVisible(mTvFinishButton);
        BaseActivity.setViewVisible(mTvShareButton);
    }

    @Override
    public void onClickShare() {
        // Records an analytics event, then collects device IDs in adapter order for the presenter.
        UmengHelper.event(this, "ec_add_device_share");
        ArrayList<String> devIds = new ArrayList<>();
        for (DevConfigFacadeBean bean : mAdapter.getData()) {
            devIds.add(bean.getDevId());
        }
        mECBindPresenter.updateDeviceList(devIds);
    }

    /**
     * 结束配置
     */
    @Override
    public void onClickFinish() {
        // With more than one device, earlier activities are closed through EventSender and this
        // page backs out. With zero or one device, the parent's finish behaviour runs instead.
        if (mAdapter.getData().size() > 1) {
            EventSender.closeBeforeActivity();
            onBackPressed();
        } else
            super.onClickFinish();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * DiffUtil callback that compares two device lists by device ID and by full serialized
     * content.
     */
    public static class DiffCallback extends DiffUtil.Callback {

        private final List<DevConfigFacadeBean> mOldDatas, mNewDatas;

        public DiffCallback(List<DevConfigFacadeBean> mOldDatas, List<DevConfigFacadeBean> mNewDatas) {
            this.mOldDatas = mOldDatas;
            this.mNewDatas = mNewDatas;
        }

        @Override
        public int getOldListSize() {
            return mOldDatas.size();
        }

        @Override
        public int getNewListSize() {
            return mNewDatas.size();
        }


        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            return mOldDatas.get(oldItemPosition).getDevId().equals(mNewDatas.get(newItemPosition).getDevId());
        }


        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            // Serializes both beans. Any field difference, such as a name changed by a rename,
            // marks the row as changed.
            return JSONObject.toJSONString(mOldDatas.get(oldItemPosition)).equals(JSONObject.toJSONString(mNewDatas.get(newItemPosition)));
        }
    }

}
