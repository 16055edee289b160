/*
 * Screen for scanning a Zigbee gateway. It builds a ScanZigbeeGatewayPresenter with itself as the
 * view, and through getRunningState it reports whether it is in the foreground, as tracked by the
 * lifecycle callbacks. The presenter is released on a back press or on destroy, whichever comes
 * first. A page-close event or finishActivity closes the screen.
 */
package com.tuya.smart.tuyaconfig.base.activity.zigbee;

import android.os.Bundle;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.model.IScanZigbeeGateway;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;

import unnamed.ScanZigbeeGatewayPresenter;

/**
 * @description 扫码zigbee网关Activity
 */
public class ScanZigbeeGatewayActivity extends BaseActivity implements IScanZigbeeGateway, PageCloseEvent {
    private final String TAG = "ScanZigbeeGatewayActivity";

    private ScanZigbeeGatewayPresenter mPresnter;
    /**
     * Starts true, so the state reads as running between onCreate and the first onResume. onPause
     * and onStop set it false, and onResume sets it back to true.
     */
    private boolean isForground = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.config_activity_scan_zigbee_gateway);

        initTitle();

        mPresnter = new ScanZigbeeGatewayPresenter(this,this);
    }

    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.ty_zigbee_gateway_connect));
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isForground = false;
    }


    @Override
    public boolean getRunningState() {
        return isForground;
    }

    @Override
    public void showToast(String error) {
        super.showToast(error);
    }

    @Override
    public void onEvent(PageCloseEventModel eventModel) {
        finish();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Releasing here and nulling the field makes onDestroy skip a second onDestroy call on the
        // same presenter.
        if (mPresnter != null) {
            mPresnter.onDestroy();
            mPresnter = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresnter != null) {
            mPresnter.onDestroy();
            mPresnter = null;
        }
    }

    @Override
    protected String getPageName() {
        return "ScanZigbeeGatewayActivity";
    }
}
