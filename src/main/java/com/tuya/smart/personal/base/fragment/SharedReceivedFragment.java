/*
 * Lists the share entries this user has received in a ListView inside a pull-to-refresh container,
 * loaded by ShareReceivedPresenter. onCreateView builds the views and an adapter around the list
 * mReceivedMembers. The presenter is created later, in onActivityCreated. Every onResume starts a
 * refresh, and the presenter reports back through updateList and finishLoad. reloadBaseView then
 * switches between the empty-state panel and the list panel. A tap opens a member's details; a
 * long press asks the presenter to confirm deleting that member.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.adapter.SharedReceivedAdapter;
import com.tuya.smart.personal.base.view.share.ISharedReceivedView;
import com.tuya.smart.uispecs.component.SimpleSwipeRefreshLayout;
import com.syteno.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;

import unnamed.ShareReceivedPresenter;

public class SharedReceivedFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, ISharedReceivedView {

    private static final String TAG = "SharedSentFragment";

    private ShareReceivedPresenter mPresenter;

    private View mContentView;

    private boolean mIsFirstIn;

    public SimpleSwipeRefreshLayout mSwipeContainer;

    public ListView mReceivedList;

    private SharedReceivedAdapter mAdapter;

    private ArrayList<SharedUserInfoBean> mReceivedMembers;
    View mNoShared;
    View mHasShared;


    public static Fragment newInstance(){
        return new SharedReceivedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here. initData must create mReceivedMembers before initAdapter hands it
        // over. initView must look up the views before initAdapter and initSwipeRefreshLayout use
        // them.
        mContentView = inflater.inflate(R.layout.personal_fragment_shared_received, container, false);
        initToolbar(mContentView);
        initData();
        initMenu();
        initView();
        initAdapter();
        initSwipeRefreshLayout();
        initNoListText();
        return mContentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is made only after the view exists. Item listeners, loadStart and
        // onRefresh read mPresenter only when they run, which is after this point.
        initPresenter();
    }

    private void initNoListText() {}

    private void initData() {
        mIsFirstIn = true;
        mReceivedMembers = new ArrayList<>();
    }

    private void initSwipeRefreshLayout() {
        mSwipeContainer.setOnRefreshListener(this);
        mSwipeContainer.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_green_light,
                android.R.color.holo_blue_light,
                android.R.color.holo_orange_light);
    }

    private void initAdapter() {
        mAdapter = new SharedReceivedAdapter(getActivity());
        // updateList clears and refills mReceivedMembers in place, keeping the instance handed
        // over here, and then notifies the adapter.
        mAdapter.setData(mReceivedMembers);
        mReceivedList.setAdapter(mAdapter);
    }

    private void initPresenter() {
        mPresenter = new ShareReceivedPresenter(getActivity(), this);
    }

    private void initView() {
        mSwipeContainer = (SimpleSwipeRefreshLayout) mContentView
                .findViewById(R.id.swipe_container);
        mReceivedList = (ListView) mContentView
                .findViewById(R.id.list);
        mReceivedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mReceivedMembers directly, so the adapter's rows must follow
                // that list's order.
                mPresenter.openUserDetail(mReceivedMembers.get(position));
            }
        });
        mSwipeContainer.setViewGroup(mReceivedList);

        mReceivedList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,final long id) {
                mPresenter.confirmDeleteMember(mReceivedMembers.get(position));
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire for the same touch.
                return true;
            }
        });
        mNoShared = mContentView.findViewById(R.id.no_shared);
        mHasShared = mContentView.findViewById(R.id.has_shared);
    }

    private void initMenu() {
        this.setTitle(getString(R.string.my_smart_home));
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d(TAG, "onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        L.d(TAG, "onStop()");
    }

    @Override
    public void onResume()
    {
        // Runs on every resume, so the list is reloaded each time the screen returns to the
        // foreground, not only the first time.
        loadStart();
        super.onResume();
    }

    public void loadStart()
    {
        // post defers the work until the view is attached and the current UI message is done.
        // Calling setRefreshing then makes the spinner show reliably.
        mSwipeContainer.post(new Runnable()
        {

            @Override
            public void run() {
                if (mSwipeContainer!=null) {
                    mSwipeContainer.setRefreshing(true);
                    mPresenter.refreshShareList();

                }
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        // A pull gesture has already shown the spinner. Only the reload is requested, and
        // finishLoad hides the spinner when the presenter is done.
        mPresenter.refreshShareList();
    }

    @Override
    public void finishLoad()
    {

        mSwipeContainer.setRefreshing(false);

    }


    @Override
    public void updateList(ArrayList<SharedUserInfoBean> members) {
        // Clearing and refilling, rather than assigning a new list, keeps the instance that the
        // adapter and the click handlers index into.
        mReceivedMembers.clear();
        mReceivedMembers.addAll(members);
        mAdapter.notifyDataSetChanged();
        reloadBaseView();
    }

    public void updateList(SharedUserInfoBean userInfoBean, int position) {
        mAdapter.notifyDataSetChanged();
        reloadBaseView();
    }

    @Override
    public void reloadBaseView() {
        // Exactly one panel is visible. With 0 members no_shared shows and has_shared is gone;
        // with 2 members it is the reverse.
        mNoShared.setVisibility(mReceivedMembers.size() == 0 ? View.VISIBLE : View.GONE);
        mHasShared.setVisibility(mReceivedMembers.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released when the fragment is destroyed. It was created in
        // onActivityCreated, which runs before this.
        mPresenter.onDestroy();
    }

}
