/*
 * Main personal page. It builds its view, hands it to a PersonPresenter along with itself as the
 * IPersonView, and asks the presenter to show the account once the activity exists. The presenter
 * then calls the go* callbacks, each of which opens a sub-page from here. The presenter's lifetime
 * ends in onDestroy.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IPersonView;
import com.syteno.stencil.base.fragment.BaseFragment;

import unnamed.PersonPresenter;

public class LeShengPersonalFragment extends BaseFragment implements IPersonView {

    public static final String TAG = "LeShengPersonalFragment";
    private View mContentView;
    private PersonPresenter mLeshengPersonalPresenter;

    public static LeShengPersonalFragment newInstance() {
        return new LeShengPersonalFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fresco is initialized before inflation because its views need that. This runs on every
        // view creation, not once per app.
        Fresco.initialize(getActivity());
        mContentView = inflater.inflate(R.layout.fragment_le_sheng_personal, container, false);
        // The presenter is created with the inflated view and this fragment, so it is bound to the
        // current view only.
        mLeshengPersonalPresenter = new PersonPresenter(getActivity(), mContentView, this);
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the presenter is set by then.
        mLeshengPersonalPresenter.showAccount();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter release what it holds once this page is destroyed.
        mLeshengPersonalPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }


    @Override
    public void goSetting() {
        start(SettingFragment.newInstance());
    }

    @Override
    public void goUserInfo() {
        start(LeShengPersonalInfoFragment.newInstance(), 1);
    }

    @Override
    public void goRobotInfo() {
        start(LeShengRobotListFragment.newInstance(), 1);
    }

    @Override
    public void goVirtualAssistants() {
        start(LeShengVirtualAssistantsFragment.newInstance(), 1);
    }

    @Override
    public void goFAQ(String url) {
        // The FAQ address comes from the presenter and is opened in the in-app browser page with
        // an empty second argument.
        start(LeshengBrowserFragment.newInstance(url, ""));
    }
}
