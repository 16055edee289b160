/*
 * Shows a QR code for device pairing. onCreate sets the layout, toolbar and views, then builds a
 * QrCodePresenter from the intent extras and raises the screen brightness. The presenter delivers
 * the code image through showQRCode. The underlined help text opens a help page through the
 * presenter. The confirm button closes earlier pages and then sends the configuration result. The
 * presenter is released in onDestroy before the superclass call.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.QrCodePresenter;

public class QRCodeConfigActivity extends BaseActivity implements IQRCodeView {

    private static final String TAG = "QRCodeConfigActivity";
    private QrCodePresenter mPresenter;
    private ImageView iv_qrcode;
    private TextView txt_help;
    private Button btn_confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_qrcode_config);
        initToolbar();
        initView();

        // getExtras returns null when the intent carries no extras; the bundle is passed to the
        // presenter as it is.
        Bundle bundle = getIntent().getExtras();
        mPresenter = new QrCodePresenter(this, this, bundle);
        mPresenter.setMaxBrightness();

    }

    private void initView() {
        iv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        txt_help = (TextView) findViewById(R.id.txt_help);
        // Sets the underline flag on the help text so it reads as a link.
        txt_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txt_help.getPaint().setAntiAlias(true);
        txt_help.setOnClickListener(mOnClickLisener);
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(mOnClickLisener);
    }


    @Override
    protected void initToolbar() {
        super.initToolbar();
        setTitle(R.string.ipc_qrpair_txt_title);
        setDisplayHomeAsUpEnabled();
    }


    @Override
    public void showQRCode(Bitmap bitmap) {
        iv_qrcode.setImageBitmap(bitmap);
    }

    public void refreshQRCode() {

    }

    @Override
    protected void onDestroy() {
        // The presenter is created in onCreate and released here, before super.onDestroy.
        mPresenter.onDestroy();
        super.onDestroy();

    }

    /**
     * A single listener serves both the help text and the confirm button, telling them apart by
     * view ID.
     */
    private View.OnClickListener mOnClickLisener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.txt_help ) {
                mPresenter.openHelpPage(getApplicationContext());
            } else if(v.getId() == R.id.btn_confirm ) {
                // Earlier pages are closed before the configuration result is sent.
                Constant.finishLastActivity(2);
                mPresenter.sendConfigResult(getApplicationContext());
            }
        }
    };

    @Override
    protected String getPageName() {
        return TAG;
    }
}
