/*
 * Completes password recovery: it reads the email and verification code from the intent, then lets
 * the user enter a new password twice. Save is enabled only while both fields report isOK. On
 * save, matching texts are sent to resetEmailPassword, and success opens LoginRegisterActivity.
 * Unlike ChangePasswordActivity, success does not log out first. On error, the server's message is
 * shown inline.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.user.api.IResetPasswordCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.weight.CustomConstraintLayout;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, CustomConstraintLayout.OnTextChangeListener {
    public static final String TAG = "ResetPasswordActivity";


    private ImageView        mIvBack;
    private CustomConstraintLayout mClPassword;
    private CustomConstraintLayout mClReset;
    private TextView         mTvErrMsg;
    private TextView         mTvSave;

    /**
     * ForgetPassActivity.gotoChangePwd uses these keys when it starts this screen. A missing extra
     * leaves the field null, and that value is passed unchanged to the reset call.
     */
    public final static String EMAIL = "Email";
    public final static String CODE  = "Code";
    String mEmail;
    String mCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_reset_password);
        // Extras are read before the views are wired, so both values are set before Save can be
        // clicked.
        getIntentData();
        initView();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        mEmail = intent.getStringExtra(EMAIL);
        mCode = intent.getStringExtra(CODE);
    }

    private void initView() {
        mClPassword = (CustomConstraintLayout) findViewById(R.id.cl_password);
        mClReset = (CustomConstraintLayout) findViewById(R.id.cl_confirm_password);
        mTvSave = (TextView) findViewById(R.id.tv_save);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvErrMsg = (TextView) findViewById(R.id.tv_error_msg);

        mClPassword.setOnTextChangeListener(this);
        mClReset.setOnTextChangeListener(this);
        mIvBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finishActivity();


        } else if (id == R.id.tv_save) {
            // TextUtils.equals is null-safe. A mismatch shows the error and skips the SDK call.
            if(TextUtils.equals(mClPassword.getText(), mClReset.getText())){
                // The country code is fixed to "34", the same value ForgetPassActivity uses to
                // request and verify the code. Only the first field's text is sent as the new
                // password.
                TuyaHomeSdk.getUserInstance().resetEmailPassword("34", mEmail, mCode, mClPassword.getText(), new IResetPasswordCallback() {
                    @Override
                    public void onSuccess() {
                        // Success goes straight to LoginRegisterActivity without showing a dialog.
                        ActivityUtils.gotoActivity(ResetPasswordActivity.this, LoginRegisterActivity.class, -1, true);
                    }

                    @Override
                    public void onError(String code, String error) {
                        // Shows the server's error text; the next edit hides it again.
                        mTvErrMsg.setVisibility(View.VISIBLE);
                        mTvErrMsg.setText(error);
                    }
                });
            }else {
                mTvErrMsg.setVisibility(View.VISIBLE);
                mTvErrMsg.setText(getString(R.string.inconsistent_password_twice));
            }
        }
    }

    @Override
    public void onTextChange() {
        // Any edit hides the old error and recomputes Save, keeping its selected and enabled
        // states in step.
        mTvErrMsg.setVisibility(View.GONE);

        if (mClReset.isOK() && mClPassword.isOK()) {
            mTvSave.setSelected(true);
            mTvSave.setEnabled(true);
        } else {
            mTvSave.setSelected(false);
            mTvSave.setEnabled(false);
        }

    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    public boolean needLogin() {
        // Returns false so this page can open without a signed-in user.
        return false;
    }
}
