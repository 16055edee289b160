/*
 * Shows the user's messages in a list that MessagePresenter fills through the IMessageView
 * callbacks updateData, addData and upTotalCount. onCreate sets up the toolbar, views, adapter and
 * presenter in that order, because initAdapter needs mRecyclerView from initView. The adapter's
 * click callbacks only read mPresenter when they fire, after onCreate has finished. The toolbar
 * switches between a normal mode, whose menu enters select mode, and a select mode with a cancel
 * menu and the operation bar shown. Deleting selected ids and loading more on scroll are both
 * handed back to the presenter.
 */
package com.tuya.smart.personal.base.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.MessageCommonAdapter;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.tuya.smart.personal.base.model.IMessageView;
import com.tuya.smart.personal.base.utils.LoadMoreScrollerListener;
import com.tuya.smart.personal.base.utils.TuyaItemDecoration;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.RecyclerViewUtils;

import java.util.List;

import unnamed.MessagePresenter;
import unnamed.ToastHelper;

public class  MessageActivity extends BaseActivity implements View.OnClickListener, MessageCommonAdapter.LoadMoreListener, IMessageView {

    private static final String TAG = "Message2Activity";
    private MessageCommonAdapter mAdapter;

    private RecyclerView mRecyclerView;

    private MessagePresenter mPresenter;

    private int mTotalCount = 0;
    private View mOPView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_message2);

        initTitle();

        initView();

        initMenu();

        initAdapter();

        initPresenter();

        getData();

    }

    /**
     * Starts the first load and stores false under the global preference key message_has_new.
     */
    private void getData() {
        mPresenter.loadMessages();
        PreferencesGlobalUtil.set("message_has_new", false);
    }


    private void initPresenter() {
        mPresenter = new MessagePresenter(this, this);
    }


    private void initAdapter() {
        // A "go next" click passes only the url to the presenter. A media click is routed by its
        // type to the picture or video handler, and any other type does nothing. The trailing this
        // registers the activity as the adapter's LoadMoreListener.
        mAdapter = new MessageCommonAdapter(getBaseContext(), new MessageCommonAdapter.OnMessageClickListener() {
            @Override
            public void onGoNextClick(String title, String url) {
                mPresenter.openUrl(url);
            }

            @Override
            public void onMediaClick(String title, MessageMediaBean bean) {
                switch (bean.getType()) {
                    case PIC:
                        mPresenter.onPicClick(title, bean.getContentUrl());
                        break;

                    case VIDEO:
                        mPresenter.onVideoClick(title, bean.getContentUrl());
                        break;
                }
            }
        }, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);

        RecyclerViewUtils.initRecyclerWithoutFixed(mRecyclerView);

        LoadMoreScrollerListener loadMoreScrollerListener = new LoadMoreScrollerListener(mRecyclerView);
        mRecyclerView.addOnScrollListener(loadMoreScrollerListener);
        mRecyclerView.addItemDecoration(new TuyaItemDecoration(mRecyclerView, layoutManager, mAdapter));
    }

    private void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.list_message);
        mOPView = findViewById(R.id.fl_operation);

        findViewById(R.id.tv_select_all).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);

    }

    private void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Returns to normal mode. It clears the toolbar menu, closes the adapter's select mode, hides
     * the operation bar and installs personal_msg_center, where a click on any item enters select
     * mode. It runs when non-empty data arrives, on cancel and just before a delete.
     */
    private void menuMode() {
        Menu menu = null;
        if (mToolBar != null) {
            menu = mToolBar.getMenu();
        }
        if (menu != null) {
            menu.clear();
        }

        if (mAdapter != null) {
            mAdapter.closeSelectMode();
        }

        setViewGone(mOPView);
        setMenu(R.menu.personal_msg_center, new Toolbar.OnMenuItemClickListener() {
            @Override

            public boolean onMenuItemClick(MenuItem item) {
                selectMode();
                return false;
            }
        });
    }

    /**
     * Enters select mode. It clears the menu, lets the adapter show selection and shows the bar
     * holding select-all and delete. Its cancel menu first clears every selection and then returns
     * to menuMode.
     */
    private void selectMode() {
        Menu menu = mToolBar.getMenu();
        if (menu != null) {
            menu.clear();
        }

        mAdapter.openSelectMode();
        setViewVisible(mOPView);

        setMenu(R.menu.menu_cancel, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mAdapter.clearSelectedStatus();
                menuMode();
                return false;
            }
        });
    }

    /**
     * Removes all toolbar items. upTotalCount uses it when the total is zero, so there is no way
     * to enter select mode with nothing to select.
     */
    private void setMenuNull(){
        Menu menu = mToolBar.getMenu();
        if (menu != null) {
            menu.clear();
        }
    }


    private void initTitle() {
        initToolbar();
        setTitle(R.string.message_center);
    }

    /**
     * Replaces the adapter contents. An empty or null list shows the empty image. Otherwise the
     * image is hidden and menuMode rebuilds the normal menu, which also leaves any select mode.
     */
    @Override
    public void updateData(List<IDisplayableItem> dataList) {
        mAdapter.updateData(dataList);

        if (dataList == null || dataList.size() == 0) {
            View emptyView = findViewById(R.id.iv_message_none);
            setViewVisible(emptyView);

        } else {
            View emptyView = findViewById(R.id.iv_message_none);
            setViewGone(emptyView);

            menuMode();
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a loaded page. When the page is empty, the empty image is shown only if the adapter
     * holds no items at all. For example, a later page with 0 items after 20 are shown keeps the
     * image hidden.
     */
    @Override
    public void addData(List<IDisplayableItem> dataList) {
        mAdapter.addData(dataList);
        if (dataList == null || dataList.size() == 0) {
            if (mAdapter.getItemCount() == 0) {
                View emptyView = findViewById(R.id.iv_message_none);
                setViewVisible(emptyView);
            } else {
                View emptyView = findViewById(R.id.iv_message_none);
                setViewGone(emptyView);
            }
        }else {
            View emptyView = findViewById(R.id.iv_message_none);
            setViewGone(emptyView);
            menuMode();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_all) {
            mAdapter.setAllSelectedStatus();
        } else if (id == R.id.tv_delete) {
            // The ids are read before menuMode closes select mode, and the delete request then
            // gets them. If nothing is selected, only a toast is shown.
            List<String> ids = mAdapter.getSelectIds();
            if (ids.size() > 0) {
                menuMode();
                mPresenter.deleteMessages(ids);
            } else {
                ToastHelper.show(this, R.string.info_unselected);
            }
        }
    }

    @Override
    public void gotoActivity(Intent intent) {

        startActivity(intent);
    }

    /**
     * The count is kept in mTotalCount; a count of 0 removes the toolbar menu.
     */
    @Override
    public void upTotalCount(int count) {
        mTotalCount = count;
        if(mTotalCount == 0){
            setMenuNull();
        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    /**
     * Marks the adapter as loading and calls the same no-argument loadMessages as the first load,
     * so paging state lives in the presenter.
     */
    @Override
    public void loadMoreData() {
        mAdapter.setLoading(true);
        mPresenter.loadMessages();
    }

}
