/*
 * Adds a device by its scanned code. The scan button opens the QR scanner tagged with FROM_GPRS,
 * and updateUUid stores and shows the code that comes back. Confirm stays disabled until
 * updateConfirm sees a non-empty code. Confirm then shows a loading dialog and asks the presenter
 * to bind that code to the current home. The presenter ends the dialog through hideLoading, and on
 * success gotoSucc shows a toast, refreshes the device list, sets result 1014 and finishes.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.scan.ScanForCameraPermissionActivity;
import com.tuya.smart.tuyaconfig.base.view.IDeviceScanView;

import unnamed.DeviceScanPresenter;
import unnamed.LoadingDialogUtil;
import unnamed.ScanPresenter;
import unnamed.ToastUtil;

/** Adds a GPRS device (no Wi-Fi pairing): scan the code on the device, then bind it to the home. */
public class GPRSTipActivity extends BaseActivity implements IDeviceScanView, View.OnClickListener {

    private DeviceScanPresenter mPresenter;
    private TextView mTvUuid;
    private View mConfirm;
    private String mUuid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_gprs_tip);
        initToolbar();
        setTitle(R.string.ty_add_device);
        setDisplayHomeAsUpEnabled();
        mTvUuid = (TextView) findViewById(R.id.tv_gprs_uuid);
        mConfirm = findViewById(R.id.tv_gprs_confirm);
        // Stays disabled until updateConfirm runs with a non-empty mUuid.
        mConfirm.setEnabled(false);
        mConfirm.setOnClickListener(this);
        findViewById(R.id.tv_gprs_scan).setOnClickListener(this);
        mPresenter = new DeviceScanPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_gprs_scan) {
            Intent intent = new Intent(this, ScanForCameraPermissionActivity.class);
            intent.putExtra("extra_source_from", ScanPresenter.FROM_GPRS);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(mUuid)) {
            LoadingDialogUtil.show(this, R.string.loading);
            // The home id is read at click time, so switching homes before confirming binds the
            // device to the new current home.
            mPresenter.startScan(mUuid, String.valueOf(FamilyManager.getInstance().getCurrentHomeId()));
        }
    }

    @Override
    public void updateUUid(String uuid) {
        mUuid = uuid;
        mTvUuid.setText(uuid);
    }

    @Override
    public void updateConfirm() {
        // Separate from updateUUid, so the button only follows mUuid when the presenter calls this
        // method; a null or empty code disables it.
        mConfirm.setEnabled(!TextUtils.isEmpty(mUuid));
    }

    @Override
    public void hideLoading() {
        LoadingDialogUtil.dismiss();
    }

    @Override
    public void gotoSucc(String devId) {
        ToastUtil.showToast(this, getString(R.string.ty_add_device_success, devId));
        EventSender.updateDeviceList();
        // The same result code that DeviceBindActivity.onClickFinish sets, and that
        // DeviceAllTypeActivity checks.
        setResult(1014);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mPresenter.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "GPRSTipActivity";
    }
}
