/*
 * Hosts ScheduleFragment as the root of a child fragment stack. onCreateView inflates the schedule
 * container layout, and the child is loaded into fl_container only later, when the base class
 * fires its lazy-init hook. Back presses pop children while more than one entry remains, then fall
 * through to the host.
 */
package com.tuya.smart.panel.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.schedule.fragment.ScheduleFragment;
import com.syteno.stencil.base.fragment.BaseFragment;

public class ScheduleContainerFragment extends BaseFragment {


    private View mView;

    public static ScheduleContainerFragment newInstance() {
        Bundle bundle = new Bundle();
        ScheduleContainerFragment fragmentView = new ScheduleContainerFragment();
        fragmentView.setArguments(bundle);
        return fragmentView;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.panel_fragment_schedule_container, container, false);
        return mView;
    }



    /**
     * Loading here rather than in onCreateView means the view holding fl_container already exists
     * when the child is attached.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadFragment();
    }

    private void loadFragment() {
        loadRootFragment(R.id.fl_container, ScheduleFragment.newInstance());
    }

    @Override
    public boolean onBackPressedSupport() {
        // With one entry or none, returning false hands back handling to the host activity.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
            return true;
        }
        return false;
    }

    @Override
    protected String getPageName() {
        return ScheduleContainerFragment.class.getSimpleName();
    }
}
