/*
 * Help screen shown before QR pairing. Its next button opens QRCodeConfigActivity and forwards
 * this screen's intent extras unchanged, so that screen's presenter receives the same bundle.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.base.activity.BaseActivity;

public class QRConnectHelpActivity extends BaseActivity {

    /**
     * getPageName reports this string, which differs from the class name.
     */
    private static final String TAG = "QCConfigHelpActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_qrconnect_help);
        initToolbar();
        initView();
    }

    private void initView() {
        Button btn_next = (Button) findViewById(R.id.btn_next);
        btn_next.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The extras are read at click time from the current intent and copied into the QR
                // code screen's intent.
                Bundle bundle = getIntent().getExtras();
                Intent intent = new Intent(QRConnectHelpActivity.this, QRCodeConfigActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_connect_qc);
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return TAG;
    }
}
