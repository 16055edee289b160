/*
 * Shows who a device is shared with and lets the user add or remove those users.
 * DeviceShareEditPresenter loads the users and calls back updateShareList, which diffs the new
 * list against the adapter's data with DiffUtil. It then switches between the list and an empty
 * tip. A long press passes the user to the presenter for removal, the add button asks the
 * presenter to open the add flow, and activity results go back to the presenter. The description
 * text gets a clickable family-setting suffix that routes to the family settings page. Subclasses
 * replace the presenter by overriding initPresenter, which runs inside onCreate.
 */
package com.tuya.smart.personal.base.activity.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.DevShareEditAdapter;
import com.tuya.smart.personal.base.view.share.IDevShareEditView;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CurrentHomeHolder;
import unnamed.DeviceShareEditPresenter;
import unnamed.DrawableUtils;
import unnamed.FamilyLocationRoute;
import unnamed.UrlRouter;

public class DevShareEditActivity extends BaseActivity implements View.OnClickListener, IDevShareEditView {

    private static final String TAG = "DevShareEditActivity";

    public static final int INTENT_ACTION_ADD_USER_SHARE = 0x03EC;

    private View mAddShare;

    private RecyclerView mRecyclerView;
    private DevShareEditAdapter mAdapter;

    private Drawable mDivider;
    private View mViewTip;
    private View mBackgroundTip;
    private TextView mTextView;

    /**
     * Protected so that subclasses can install their own presenter from initPresenter.
     */
    protected DeviceShareEditPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_dev_share_edit);
        initToolbar();
        initTitle();
        initView();
        initPresenter();
        // initAdapter needs the RecyclerView found in initView, and initOnClick needs the adapter,
        // so this order is required.
        initAdapter();
        initData();
        initOnClick();
        // Copies FamilyManager's current home into CurrentHomeHolder for screens that read the
        // home id from there.
        CurrentHomeHolder.getInstance().setCurrentHomeId(FamilyManager.getInstance().getCurrentHomeId());
    }

    private void initOnClick() {
        // Plain taps are ignored. Only long presses act.
        mAdapter.setmOnItemClickListener(new DevShareEditAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, SharedUserInfoBean bean) {

            }
        });
        mAdapter.setmOnItemLongClickListener(new DevShareEditAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, SharedUserInfoBean bean) {
                mPresenter.onRemoveUserClick(view, bean);
            }
        });

    }

    private void initData() {
        mPresenter.loadShareUsers();
    }

    private void initTitle() {
        setTitle(R.string.ty_share_add_device);
        setDisplayHomeAsUpEnabled();
    }

    private void initAdapter() {
        mAdapter = new DevShareEditAdapter(this, new ArrayList<SharedUserInfoBean>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mDivider = DrawableUtils.getDrawable(this, R.drawable.personal_recycler_divider);
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each row gets a bottom gap equal to the divider drawable's intrinsic height.
                outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
            }
        });
    }


    protected void initPresenter() {
        mPresenter = new DeviceShareEditPresenter(this, this);
    }

    private void initView() {
        mAddShare = this.findViewById(R.id.btn_add_share);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_dev_share_users);
        mViewTip = this.findViewById(R.id.tv_share_list_tip);
        RecyclerViewUtils.initRecycler(mRecyclerView);
        mBackgroundTip = this.findViewById(R.id.tv_dev_user_empty_tip);
        mAddShare.setOnClickListener(this);

        mTextView = (TextView) this.findViewById(R.id.device_share_des_content);
        // Example: a label "Abc" plus a suffix "Xy" becomes "AbcXy ". The span covers positions 3
        // to 5, so it spans the suffix but leaves out the added trailing space.
        String text = mTextView.getText().toString();
        text += getString(R.string.family_setting);
        SpannableString spannableString = new SpannableString(text.trim() + " ");
        // This is measured from the TextView, which still holds only the original label at this
        // point.
        int start = mTextView.getText().toString().length();
        int end = spannableString.length() - 1;
        spannableString.setSpan(new FamilySettingSpan(this),
                start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // LinkMovementMethod lets the ClickableSpan receive taps. The transparent highlight hides
        // the pressed-state tint.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        mTextView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        mTextView.setText(spannableString);
    }

    //跳转家庭设置界面
    private void gotoFamilySettingActivity() {
        UrlRouter.execute(new FamilyLocationRoute(this, "family_setting"));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == mAddShare.getId()) {
            mPresenter.openAddShare();
        }
    }

    @Override
    public void updateShareList(List<SharedUserInfoBean> list) {

        // The diff must be computed before setData replaces the adapter's list, or old and new
        // would be the same list. Moves are detected too.
        DiffUtil.calculateDiff(new DiffCallback(mAdapter.getData(), list), true).dispatchUpdatesTo(mAdapter);
        mAdapter.setData(list);
        // An empty result hides the list and its tip, and shows the empty background tip.
        if (list.size() > 0) {
            showListView();
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        setViewGone(mRecyclerView);
        setViewGone(mViewTip);
        setViewVisible(mBackgroundTip);
    }

    private void showListView() {
        setViewVisible(mViewTip);
        setViewGone(mBackgroundTip);
        setViewVisible(mRecyclerView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result handling, such as returning from the add-share flow, is left to the presenter.
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    /**
     * Users are the same item when their member ids match. The contents are the same only if their
     * fastjson serializations are equal strings, so any changed serialized field triggers a
     * rebind.
     */
    public static class DiffCallback extends DiffUtil.Callback {

        private final List<SharedUserInfoBean> mOldDatas, mNewDatas;

        public DiffCallback(List<SharedUserInfoBean> mOldDatas, List<SharedUserInfoBean> mNewDatas) {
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
            return mOldDatas.get(oldItemPosition).getMemeberId() == mNewDatas.get(newItemPosition).getMemeberId();
        }

        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            SharedUserInfoBean oldUser = mOldDatas.get(oldItemPosition);
            SharedUserInfoBean newUser = mNewDatas.get(newItemPosition);
            String oldString = JSONObject.toJSONString(oldUser);
            String newString = JSONObject.toJSONString(newUser);
            return oldString.equals(newString);
        }

    }

    /**
     * Non-static so it can reach the activity's resources and gotoFamilySettingActivity.
     */
    public class FamilySettingSpan extends ClickableSpan{
        private Context context;
        public FamilySettingSpan(Context context) {
            this.context = context;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the module's primary blue without an underline.
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.personal_color_primary_blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            gotoFamilySettingActivity();
        }
    }


}
