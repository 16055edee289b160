/*
 * Shared base for the LeSheng settings pages. onCreateView inflates the subclass layout, sets up a
 * toolbar with a transparent background, a back arrow that pops the page, and the subclass title.
 * It then calls the initPresenter and initView hooks in that order. Subclasses supply getLayoutId
 * and getLeshengTitle, and fill their views in initView.
 */
package com.tuya.smart.personal.base.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.personal.R;
import com.syteno.stencil.base.fragment.BaseFragment;

import unnamed.LoadingDialogUtil;

public abstract class LeShengBaseFragment extends BaseFragment {


    @SuppressLint("ResourceAsColor")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The order matters: the toolbar is recolored only after initToolbar, and subclass views
        // are filled last. As a result initView can rely on a presenter created in initPresenter.
        View mContentView = inflater.inflate(getLayoutId(), container, false);

        initToolbar(mContentView);
        mToolBar.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));

        initMenu();
        initPresenter();
        initView(mContentView);
        return mContentView;
    }

    private void initMenu() {

        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        // getLeshengTitle is called here, during view creation, so subclasses must have their
        // state (such as an assistant type) set in onCreate.
        setTitle(getActivity().getString(getLeshengTitle()));
    }

    /**
     * Empty hook, run before initView.
     */
    public void initPresenter() {

    }

    public void initView(View mContentView) {

    }


    /** Shows the loading dialog until the page's presenter dismisses it. */
    public void showLoading() {
        LoadingDialogUtil.showLoading(getActivity(), R.string.loading);
    }

    /**
     * Layout resource inflated as this page's root view.
     */
    public abstract int getLayoutId();

    protected abstract int getLeshengTitle();

}
