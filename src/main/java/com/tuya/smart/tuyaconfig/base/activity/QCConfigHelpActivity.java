/*
 * Shows a static help page for QC mode, where a camera reads a QR code shown on the phone. It has
 * only a layout and a title, with no presenter or listeners, and needLogin returns false.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;

/** How the camera reads the QR code on the phone. */
public class QCConfigHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_qc_help);
        initToolbar();
        setTitle(R.string.ipc_connect_qc);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "QCConfigHelpActivity";
    }
}
