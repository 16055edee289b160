/*
 * Drives the bind page of a pairing run. onCreate lays out the views, lets the subclass create
 * mECBindPresenter in initPresenter, and then starts the config at once. The presenter calls back
 * through the IECBindView methods to switch between the main and sub pages, the connecting panel
 * with its percentage and step text, the finish button and the failure panel. The AP-connected and
 * retry buttons report back to the presenter, and Back asks the presenter to confirm the exit.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IECBindView;

import unnamed.BaseBindPresenter;

/**
 * The page of a pairing run of several devices (extras config_mode 1 EZ / 0 AP, config_ssid,
 * config_password): the hotspot step of AP mode, then the run's progress and its steps, and the result.
 */
public abstract class DeviceBindActivity extends BaseActivity implements IECBindView, View.OnClickListener {

    protected BaseBindPresenter mECBindPresenter;
    protected View mEcConnecting;
    protected View mTvFinishButton;
    protected View mTvShareButton;
    private TextView mTvProgress;
    private TextView mTvStep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_bind);
        initToolbar();
        setTitle(R.string.ty_add_device);
        setDisplayHomeAsUpEnabled();
        initView();
        // Subclasses must assign mECBindPresenter here. startConfig, onClick, onBackPressed and
        // onDestroy all use it without a null check.
        initPresenter();
        // Runs after initView, so every view that the presenter's callbacks update already exists.
        mECBindPresenter.startConfig();
    }

    protected void initView() {
        mEcConnecting = findViewById(R.id.ll_ec_connecting);
        mTvFinishButton = findViewById(R.id.tv_finish);
        mTvShareButton = findViewById(R.id.tv_share);
        mTvProgress = (TextView) findViewById(R.id.tv_connect_progress);
        mTvStep = (TextView) findViewById(R.id.tv_connect_step);
        mTvFinishButton.setOnClickListener(this);
        mTvShareButton.setOnClickListener(this);
        findViewById(R.id.tv_ap_connected).setOnClickListener(this);
        findViewById(R.id.tv_retry).setOnClickListener(this);
    }

    protected abstract void initPresenter();

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_finish) {
            onClickFinish();
        } else if (id == R.id.tv_share) {
            onClickShare();
        } else if (id == R.id.tv_ap_connected) {
            mECBindPresenter.startConfigFlow();
        } else if (id == R.id.tv_retry) {
            // Retry leaves the flow through the presenter, and the presenter decides what the page
            // shows next.
            mECBindPresenter.exitConfigFlow();
        }
    }

    public void onClickFinish() {
        // 1014 is the result code that DeviceAllTypeActivity checks, together with request code
        // 911, to close itself.
        setResult(1014);
        finish();
    }

    /**
     * Empty here. Subclasses can override it to act on the share button.
     */
    public void onClickShare() {
    }

    @Override
    public void hideMainPage() {
        setViewGone(findViewById(R.id.ll_main_page));
    }

    @Override
    public void hideSubPage() {
        setViewGone(findViewById(R.id.ll_sub_page));
    }

    @Override
    public void showSubPage() {
        setViewVisible(findViewById(R.id.ll_sub_page));
    }

    @Override
    public void showConnectPage() {
        hideMainPage();
        hideSubPage();
        setViewVisible(mEcConnecting);
    }

    @Override
    public void setConnectProgress(int progress, int duration) {
        // For progress 42 the text reads "42%".
        mTvProgress.setText(progress + "%");
    }

    @Override
    public void showDeviceFindTip(String devId) {
        mTvStep.setText(R.string.ty_config_device_found);
    }

    @Override
    public void setAddDeviceName(String name) {
        mTvStep.setText(name);
    }

    @Override
    public void showBindDeviceSuccessTip() {
        // Appends instead of replacing. After setAddDeviceName("Lamp"), the step reads "Lamp"
        // followed by a space and the bound text.
        mTvStep.append(" " + getString(R.string.ty_config_device_bound));
    }

    @Override
    public void showBindDeviceSuccessFinalTip() {
        mTvStep.setText(R.string.ty_config_device_bound);
    }

    @Override
    public void showConfigSuccessTip() {
        mTvStep.setText(R.string.ty_config_device_ready);
    }

    @Override
    public void showSuccessPage(int seconds) {
        setViewGone(mEcConnecting);
        setViewVisible(mTvFinishButton);
    }

    @Override
    public void showFailurePage() {
        showFailure(R.string.ty_addDevice_connect_Failure);
    }

    @Override
    public void showNetWorkFailurePage() {
        showFailure(R.string.connect_phone_to_network);
    }

    /**
     * Shared by both failure pages. It hides the main page, the sub page and the connecting panel,
     * then shows the failure panel with the given string resource.
     */
    private void showFailure(int message) {
        hideMainPage();
        hideSubPage();
        setViewGone(mEcConnecting);
        ((TextView) findViewById(R.id.tv_failure)).setText(message);
        setViewVisible(findViewById(R.id.ll_failure));
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the page by itself; the presenter decides
        // whether to exit.
        mECBindPresenter.confirmExit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mECBindPresenter.onDestroy();
    }
}
