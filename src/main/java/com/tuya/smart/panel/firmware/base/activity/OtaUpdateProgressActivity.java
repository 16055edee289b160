/*
 * Shows firmware update progress for one device, whose id arrives in the devId extra. onCreate
 * sets up the toolbar, reads the id, wires the views, then creates an OtaUpdateHandler with this
 * activity as its view, so the handler reports back through the IOtaUpdateProgressView callbacks.
 * Those callbacks move the screen between downloading, failed (error bar with retry and close
 * shown) and succeeded (toast, RESULT_OK, finish). The handler is released in onDestroy.
 */
package com.tuya.smart.panel.firmware.base.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.ota.R;
import com.tuya.smart.panel.firmware.base.view.IOtaUpdateProgressView;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.OtaUpdateHandler;
import unnamed.ToastUtil;

public class OtaUpdateProgressActivity extends BaseActivity implements View.OnClickListener, IOtaUpdateProgressView {

    /**
     * Key under which initData reads the device id from the launch intent's extras.
     */
    public static final String EXTRA_DEV_ID = "devId";

    private static final String TAG = "OtaUpdateProgressActivi";
    private String mDevId;
    private OtaUpdateHandler mOtaUpdateProgressPresenter;

    private ProgressBar mProgressBar;
    private TextView tvDownloadStatus;
    private TextView tvTryAgain;

    private ImageView mIvClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ota_update_progress);
        initToolbar();
        setTitle(getString(R.string.ty_fireware_update_title));
        // initData must fill mDevId before initPresenter passes it on, and initView runs first so
        // the views exist before any callback touches them.
        initData();
        initView();
        initPresenter();
    }


    private void initView() {
        tvDownloadStatus = (TextView) findViewById(R.id.tv_download_status);
        tvTryAgain = (TextView) findViewById(R.id.lesheng_tv_try_again);
        mProgressBar = (ProgressBar) findViewById(R.id.lesheng_progress_bar);
        tvTryAgain.setVisibility(View.GONE);
        tvTryAgain.setOnClickListener(this);
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mIvClose.setOnClickListener(this);
        initProgressBar();
    }


    private void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            mDevId = getIntent().getExtras().getString(EXTRA_DEV_ID);
        } else {
            // finish() does not end onCreate, so initView and initPresenter still run, with mDevId
            // left null.
            finish();
        }
    }

    private void initPresenter() {
        mOtaUpdateProgressPresenter = new OtaUpdateHandler(this, mDevId, this);
    }


    private void initProgressBar() {
        mProgressBar.setProgress(0);
        mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.lesheng_progress_bg_normal));
    }

    private void setProgressBarError() {
        // Setting the bar to 100 makes the error drawable span the full bar at the default
        // maximum.
        mProgressBar.setProgress(100);
        mProgressBar.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.lesheng_progress_bg_error));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Retry resets the screen to the downloading state and hides close until the next failure
        // shows it again.
        if (id == R.id.lesheng_tv_try_again) {
            initProgressBar();
            tvDownloadStatus.setText(R.string.ty_fireware_downloading);
            tvTryAgain.setVisibility(View.GONE);
            mOtaUpdateProgressPresenter.destroy();
            mIvClose.setVisibility(View.GONE);
        } else if (id == R.id.iv_close) {
            onBackPressed();
        }
    }

    @Override
    public void updateProgress(int progress) {
        mProgressBar.setProgress(progress);
    }

    @Override
    public void updateSuccessView() {
        // A caller that used startActivityForResult receives RESULT_OK before the activity closes.
        ToastUtil.show(this,getString(com.syteno.stencil.R.string.firmware_upgrade_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void updateFailureView() {
        setProgressBarError();
        tvDownloadStatus.setText(R.string.ty_fireware_downloading_failed);
        tvTryAgain.setVisibility(View.VISIBLE);
        mIvClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateDownloadingView() {
        tvDownloadStatus.setText(R.string.ty_fireware_downloading);
        tvTryAgain.setVisibility(View.GONE);
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        // The handler is released before the base class teardown.
        mOtaUpdateProgressPresenter.onDestroy();
        super.onDestroy();
    }
}
