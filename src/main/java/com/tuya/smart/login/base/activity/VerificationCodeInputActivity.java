/*
 * Shows the account a code was sent to and lets the user type the code or ask for a new one.
 * onCreate copies the "obj" extra into mObj and reads the mode once into mMode. The code field's
 * watcher clears the error line and enables next while a trimmed code is present. next() picks the
 * presenter call by mode and account type. modelResult handles the presenter's answers: it closes
 * the page after a login, opens the password page after a verified code, or shows an error.
 * Countdown and resend state reach the page through setCountdown and
 * enable/disableGetValidateCode.
 */
package com.tuya.smart.login.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IVertificationInputView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.VerificationCodeInputPresenter;

/**
 * The page where the user enters the code sent to an account. The extra "obj" (a Map) gives title,
 * username, countryCode, isPhoneType and the flow's mode: 3 logs in with the code (a phone number by
 * SMS code, an e-mail address by e-mail code); the others (0 sign-up, 1 forgotten password, 2 change of
 * password) check the code and go on to the password page.
 */
public class VerificationCodeInputActivity extends BaseActivity implements IVertificationInputView {

    private Map<String, Object> mObj;
    /**
     * Read once in onCreate, so the flow stays fixed for the life of the page.
     */
    private int mMode;
    private EditText mEtCode;
    private TextView mTvGetCode;
    private TextView mTvErrorMsg;
    private TextView mTvNext;
    private VerificationCodeInputPresenter mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_code_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        Object obj = getIntent().getSerializableExtra("obj");
        // An absent or non-Map extra gives an empty map, so the getters return "" and the page
        // still opens.
        mObj = obj instanceof Map ? new HashMap<>((Map<String, Object>) obj) : new HashMap<String, Object>();
        mMode = AccountInputActivity.intValue(mObj.get("mode"));
        // Without a "title" value the page keeps whatever title the base page or layout gives it.
        if (mObj.get("title") != null) {
            setTitle(String.valueOf(mObj.get("title")));
        }
        ((TextView) findViewById(R.id.tv_account)).setText(getString(R.string.login_code_sent_to, getUserName()));
        mEtCode = (EditText) findViewById(R.id.et_code);
        mTvGetCode = (TextView) findViewById(R.id.tv_get_code);
        mTvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mPresenter = new VerificationCodeInputPresenter(this, this);

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvErrorMsg.setText("");
                // The code is trimmed, so typing only spaces leaves the button disabled.
                mTvNext.setEnabled(!TextUtils.isEmpty(getValidateCode()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resending uses the same mode-derived code type as verification, so both calls
                // stay consistent for one flow.
                mPresenter.sendCode(getCountryCode(), getUserName(), AccountInputActivity.codeType(mMode));
            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        mTvNext.setEnabled(false);
    }

    private void next() {
        // This rechecks the code at click time, so an empty or whitespace-only code never reaches
        // the presenter.
        if (TextUtils.isEmpty(getValidateCode())) {
            return;
        }
        // Modes other than 3 only verify the code. In mode 3 a phone account calls login() with no
        // arguments, and an e-mail account passes the country code, username and code to
        // loginWithCredentials.
        if (mMode != 3) {
            mPresenter.verifyCode(getCountryCode(), getUserName(), getValidateCode(), AccountInputActivity.codeType(mMode));
        } else if (isPhoneType()) {
            mPresenter.login();
        } else {
            mPresenter.loginWithCredentials(getCountryCode(), getUserName(), getValidateCode());
        }
    }

    private boolean isPhoneType() {
        // Only an explicit Boolean.FALSE means e-mail, so a missing key takes the phone branch in
        // mode 3.
        return !Boolean.FALSE.equals(mObj.get("isPhoneType"));
    }

    @Override
    public String getUserName() {
        return mObj.get("username") == null ? "" : String.valueOf(mObj.get("username")).replace(" ", "");
    }

    @Override
    public String getCountryCode() {
        return mObj.get("countryCode") == null ? "" : String.valueOf(mObj.get("countryCode"));
    }

    @Override
    public String getValidateCode() {
        return mEtCode.getText().toString().trim();
    }

    @Override
    public void setCountdown(int seconds) {
        // 30 is shown as "30s". The button's enabled state is left unchanged.
        mTvGetCode.setText(seconds + "s");
    }

    @Override
    public void enableGetValidateCode() {
        // Replaces any countdown text with the re-get label as the button becomes usable again.
        mTvGetCode.setEnabled(true);
        mTvGetCode.setText(R.string.login_reget_code);
    }

    @Override
    public void disableGetValidateCode() {
        // The text is left unchanged, so the countdown can write over it.
        mTvGetCode.setEnabled(false);
    }

    @Override
    public void checkValidateCode() {
    }

    @Override
    public void modelResult(int what, Result result) {
        switch (what) {
            case VerificationCodeInputPresenter.MSG_LOGIN_SUCCESS:
                // A successful login closes this page.
                finish();
                break;
            case VerificationCodeInputPresenter.MSG_VERTIFY_CODE_OK:
                // A copy of mObj with "validateCode" added passes username, countryCode,
                // isPhoneType and mode on unchanged. The copy leaves mObj itself as it was. A
                // HashMap is Serializable, so the cast holds.
                Map<String, Object> data = new HashMap<>(mObj);
                data.put("validateCode", getValidateCode());
                Intent intent = new Intent(this, PasswordInputActivity.class);
                intent.putExtra("obj", (Serializable) data);
                ActivityUtils.startActivity(this, intent, ActivityUtils.ANIMATE_FORWARD, false);
                break;
            case VerificationCodeInputPresenter.MSG_SEND_VALIDATE_CODE_ERROR:
            case VerificationCodeInputPresenter.MSG_LOGIN_ERROR:
            case VerificationCodeInputPresenter.MSG_VERTIFY_CODE_ERROR:
                // All three failures share one line: the result's error text, or the generic
                // verify-code message when the result or its text is null or empty.
                String error = result == null ? null : result.getError();
                mTvErrorMsg.setText(TextUtils.isEmpty(error) ? getString(R.string.login_error_verify_code) : error);
                break;
            // Other message codes are ignored.
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return "VerificationCodeInputActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
