/*
 * Base page for a pairing run. A subclass supplies the presenter, which this page creates and
 * starts once its view exists, and the presenter then drives the page through the IBindDeviceView
 * callbacks. showProgressAnimation starts a main-thread timer that raises the shown percentage by
 * one per tick. The found and registered callbacks mark their step views. showSuccessView stops
 * the timer and shows 100%.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceView;

import unnamed.BaseBindDevicePresenter;

/**
 * A pairing run in progress: the percentage and its three steps (found, registered, initialized). Back
 * asks to confirm stopping the run.
 */
public abstract class BindDeviceFragment extends BaseFragment implements IBindDeviceView {

    private static final int RUN_SECONDS = 120;

    /**
     * Runs on the main looper, so each tick can update the TextView directly.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private BaseBindDevicePresenter mBindPresenter;
    private TextView mTvProgress;
    private View mRoot;
    private int mProgress;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // The timer stops itself at 99, so only showSuccessView can show 100%.
            if (mProgress < 99) {
                setProgress(mProgress + 1);
                // Each tick waits RUN_SECONDS * 10 = 1200 ms, so going from 0 to 99 takes 99 × 1.2
                // s ≈ 119 s, about the 120-second run.
                mHandler.postDelayed(this, RUN_SECONDS * 10);
            }
        }
    };

    protected abstract BaseBindDevicePresenter initPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.config_fragment_bind_device, container, false);
        mTvProgress = (TextView) mRoot.findViewById(R.id.tv_bind_progress);
        return mRoot;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBindPresenter = initPresenter();
        // Started only after the view is inflated, because the presenter's callbacks write into
        // mTvProgress and mRoot.
        mBindPresenter.startConfig();
    }

    private void setProgress(int progress) {
        mProgress = progress;
        mTvProgress.setText(progress + "%");
    }

    private void done(int step) {
        // A step is marked by setting its view's selected state, and the layout decides how a
        // selected step looks.
        mRoot.findViewById(step).setSelected(true);
    }

    @Override
    public void showProgressAnimation() {
        setProgress(0);
        mHandler.postDelayed(mTick, RUN_SECONDS * 10);
    }

    @Override
    public void showDeviceFindTip(String devId) {
        done(R.id.tv_bind_step_found);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        done(R.id.tv_bind_step_registered);
    }

    @Override
    public void showSuccessView() {
        mHandler.removeCallbacks(mTick);
        done(R.id.tv_bind_step_initialized);
        setProgress(100);
    }

    @Override
    public boolean onBackDown() {
        // While the run is still going, Back asks the presenter to stop and returns false; once it
        // has stopped, or if there is no presenter, Back returns true.
        if (mBindPresenter != null && !mBindPresenter.isStopped()) {
            mBindPresenter.requestStopConfig();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroyView() {
        // The pending tick is removed so it cannot update views after the view is destroyed.
        mHandler.removeCallbacks(mTick);
        if (mBindPresenter != null) {
            mBindPresenter.onDestroy();
        }
        super.onDestroyView();
    }
}
