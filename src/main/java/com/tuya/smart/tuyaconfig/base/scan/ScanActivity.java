/*
 * QR capture screen that forwards every decoded string to ScanPresenter. It closes itself when a
 * page-close event arrives on the SDK event bus. The presenter is created before the activity
 * registers on the bus. onDestroy unregisters from the bus before tearing the presenter down, so
 * no event reaches a destroyed presenter.
 */
package com.tuya.smart.tuyaconfig.base.scan;

import android.os.Bundle;

import com.tuya.smart.multimedia.qrcode.android.CaptureActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

import unnamed.ScanPresenter;

public class ScanActivity extends CaptureActivity implements IScanView, PageCloseEvent {

    private static final String TAG = "ScanActivity";
    private ScanPresenter mPresenter;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        initPresenter();
        TuyaSdk.getEventBus().register(this);
    }

    private void initPresenter() {
        mPresenter = new ScanPresenter(this, this);
    }

    @Override
    public void dealDecodeMsg(String msg) {
        mPresenter.onDecodeResult(msg);
    }

    @Override
    protected void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        mPresenter.onDestroy();
        super.onDestroy();
    }


    @Override
    public void onEvent(PageCloseEventModel event) {
        finish();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
