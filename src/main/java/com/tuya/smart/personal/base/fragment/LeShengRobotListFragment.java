/*
 * Lists the user's robots. initView builds a RobotListPresenter over the layout, shows the loading
 * state and asks the presenter to reload from cache. When the user picks a robot, the presenter
 * calls goRobotDetail, which opens the settings page with that robot's name, id and upgrade JSON.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.view.View;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IRobotListView;

import unnamed.RobotListPresenter;

public class LeShengRobotListFragment extends LeShengBaseFragment implements IRobotListView {

    private static final String TAG = "LeShengRobotListFragment";

    private RobotListPresenter mLeshengRobotListPresenter;

    public static LeShengRobotListFragment newInstance() {
        final Bundle bundle = new Bundle();
        LeShengRobotListFragment fragment = new LeShengRobotListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mLeshengRobotListPresenter = new RobotListPresenter(getActivity(), rootView, this);
        // The loading state is shown before the reload starts, so the page is not blank while the
        // presenter works.
        showLoading();
        mLeshengRobotListPresenter.reloadFromCache();
    }

    @Override
    protected int getLeshengTitle() {
        return R.string.ty_profile_robots;
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lesheng_robot_list_layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initView has run.
        if (mLeshengRobotListPresenter != null) {
            mLeshengRobotListPresenter.onDestroy();
        }
    }

    @Override
    public void goRobotDetail(String name, String id, String upgradeJson) {
        start(LeShengRobotInfoFragment.newInstance(name, id, upgradeJson), 1);
    }
}
