/*
 * Shows two tabs: the accounts the user shares devices with, in a pull-to-refresh list, and the
 * accounts sharing with the user, in SharedReceivedFragment. ShareSentPresenter loads the sent
 * list on every resume and every pull. It reports back through updateList, which fills
 * mSentMembers and switches between the empty and non-empty views, and through finishLoad, which
 * stops the spinner. Taps, long presses and the toolbar item are all handed to the presenter with
 * the member or action involved.
 */
package com.tuya.smart.personal.base.activity.share;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.SharedSentAdapter;
import com.tuya.smart.personal.base.fragment.SharedReceivedFragment;
import com.tuya.smart.personal.base.view.share.ISharedSentView;
import com.tuya.smart.uispecs.component.SimpleSwipeRefreshLayout;

import java.util.ArrayList;

import unnamed.ShareSentPresenter;

/**
 * The share overview (route "friend"): the tab of the accounts the user shares devices of the current
 * home with (tap: the share's page, long press: end it, menu: share devices with a new account), and the
 * tab of the accounts that share devices with the user.
 */
public class SharedActivity extends BaseActivity implements ISharedSentView, SwipeRefreshLayout.OnRefreshListener {
    private static final String TAG = "SharedActivity";

    private ShareSentPresenter mPresenter;
    /**
     * Read by position in the click handlers, so it must hold the same members, in the same order,
     * as the list rows.
     */
    private final ArrayList<SharedUserInfoBean> mSentMembers = new ArrayList<>();
    private SharedSentAdapter mAdapter;
    private SimpleSwipeRefreshLayout mSwipeContainer;
    private View mNoShared;
    private View mHasShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_shared);
        initToolbar();
        setTitle(R.string.personal_share_title);
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.personal_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                mPresenter.openAddShare();
                return true;
            }
        });
        // The shared toolbar menu's commit item is relabelled to read as adding a share.
        mToolBar.getMenu().findItem(R.id.action_commit).setTitle(R.string.personal_add_share);
        // Created before initSentList, because the list's handlers and the refresh listener call
        // into it.
        mPresenter = new ShareSentPresenter(this, this);
        initSentList(findViewById(R.id.shared_sent));
        initTabs();
        // The received tab's fragment is added up front and only hidden or shown when the tabs
        // switch.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.received_container, SharedReceivedFragment.newInstance()).commit();
    }

    private void initSentList(View sent) {
        mSwipeContainer = (SimpleSwipeRefreshLayout) sent;
        ListView list = (ListView) sent.findViewById(R.id.list);
        mAdapter = new SharedSentAdapter(this);
        mAdapter.setData(mSentMembers);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.openUserDetail(mSentMembers.get(position));
            }
        });
        list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Returning true consumes the long press, so it is not also handled as a tap.
                mPresenter.confirmDeleteMember(mSentMembers.get(position));
                return true;
            }
        });
        // Tells the refresh layout which list it wraps, so the pull gesture can take the list's
        // scroll position into account.
        mSwipeContainer.setViewGroup(list);
        mSwipeContainer.setOnRefreshListener(this);
        mNoShared = sent.findViewById(R.id.no_shared);
        mHasShared = sent.findViewById(R.id.has_shared);
    }

    private void initTabs() {
        TabLayout tabs = (TabLayout) findViewById(R.id.share_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.ty_add_share_tab1));
        tabs.addTab(tabs.newTab().setText(R.string.ty_add_share_tab2));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab 0 is the sent list and tab 1 the received list. The add-share menu item is
                // visible only on the sent tab.
                boolean sent = tab.getPosition() == 0;
                findViewById(R.id.shared_sent).setVisibility(sent ? View.VISIBLE : View.GONE);
                findViewById(R.id.received_container).setVisibility(sent ? View.GONE : View.VISIBLE);
                mToolBar.getMenu().findItem(R.id.action_commit).setVisible(sent);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.refreshShareList();
    }

    @Override
    public void onRefresh() {
        // A pull runs the same refresh as onResume. finishLoad is what ends the spinner.
        mPresenter.refreshShareList();
    }

    @Override
    public void finishLoad() {
        mSwipeContainer.setRefreshing(false);
    }

    @Override
    public void updateList(ArrayList<SharedUserInfoBean> members) {
        // Copied into the existing list rather than replaced, so the handlers keep reading the
        // same list object. The adapter is then notified and the empty view updated.
        mSentMembers.clear();
        mSentMembers.addAll(members);
        mAdapter.notifyDataSetChanged();
        reloadBaseView();
    }

    @Override
    public void reloadBaseView() {
        // An empty list shows the no-shares view and hides the list view; any member reverses
        // this.
        mNoShared.setVisibility(mSentMembers.isEmpty() ? View.VISIBLE : View.GONE);
        mHasShared.setVisibility(mSentMembers.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after the base teardown.
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
