/*
 * Host page for the personal section. It inflates an empty container and lazily puts
 * LeShengPersonalFragment in it as the root child. Back presses pop child pages until only that
 * root is left.
 */
package com.tuya.smart.personal.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.syteno.stencil.base.fragment.BaseFragment;

public class ContainerFragment extends BaseFragment {
    private View mView;

    public ContainerFragment() {
    }

    public static ContainerFragment newInstance() {
        Bundle args = new Bundle();
        ContainerFragment fragment = new ContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_container, container, false);
        return mView;
    }

    /**
     * The root child is loaded on lazy init rather than in onCreateView, so it is attached once,
     * when this page is first initialised.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loadFragment();
    }

    private void loadFragment() {
        loadRootFragment(R.id.fl_container, LeShengPersonalFragment.newInstance());
    }

    @Override
    public boolean onBackPressedSupport() {
        // With the root plus at least one child page, back pops a child and is consumed. With only
        // the root left, it returns false so the host handles back.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
            return true;
        }
        return false;
    }

    @Override
    protected String getPageName() {
        return "ContainerFragment";
    }

}
