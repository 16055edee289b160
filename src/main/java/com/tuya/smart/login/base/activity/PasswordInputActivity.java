/*
 * Lets the user type a new password for an account whose details arrive in the "obj" extra, then
 * passes the submit to PasswordInputPresenter, which gets this page as its view. onCreate copies
 * the extra into mObj, and the getters read mObj. A text watcher clears the error line and enables
 * the next button only while the field holds text. The next button calls submit, modelResult shows
 * the error text of any result, and onDestroy releases the presenter.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IPasswordInputView;

import java.util.HashMap;
import java.util.Map;

import unnamed.PasswordInputPresenter;

/**
 * The page that sets the password of an account confirmed by a code. The extra "obj" (a Map) gives
 * username, countryCode, isPhoneType, validateCode and the mode: 0 sign-up, 1 forgotten password,
 * 2 change of the signed-in user's password.
 */
public class PasswordInputActivity extends BaseActivity implements IPasswordInputView {

    private Map<String, Object> mObj;
    private EditText mEtPassword;
    private TextView mTvErrorMsg;
    private TextView mTvNext;
    private PasswordInputPresenter mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_password_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        Object obj = getIntent().getSerializableExtra("obj");
        // The extra is copied, so the getters never change the sender's map. A missing or non-Map
        // extra gives an empty map, so every string getter returns "" rather than failing.
        mObj = obj instanceof Map ? new HashMap<>((Map<String, Object>) obj) : new HashMap<String, Object>();
        // Mode 0 gets the register title. Every other mode value gets the set-password title.
        setTitle(getMode() == 0 ? R.string.login_register : R.string.login_set_password);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        mTvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mPresenter = new PasswordInputPresenter(this, this);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mTvErrorMsg.setText("");
                // The text is not trimmed here, so a password made only of spaces still enables
                // the button.
                mTvNext.setEnabled(!TextUtils.isEmpty(getPassword()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.submit();
            }
        });
        // The field starts empty, and the watcher fires only on a change, so the button has to
        // start disabled.
        mTvNext.setEnabled(false);
    }

    private String value(String key) {
        // A missing or null value gives "". Any other value goes through String.valueOf, so an
        // Integer 86 gives "86".
        return mObj.get(key) == null ? "" : String.valueOf(mObj.get(key));
    }

    @Override
    public String getCountryCode() {
        return value("countryCode");
    }

    @Override
    public String getUserName() {
        // All spaces are removed, so "123 456" becomes "123456".
        return value("username").replace(" ", "");
    }

    @Override
    public String getVeitificationCode() {
        return value("validateCode");
    }

    @Override
    public String getPassword() {
        return mEtPassword.getText().toString();
    }

    @Override
    public int getMode() {
        return AccountInputActivity.intValue(mObj.get("mode"));
    }

    @Override
    public int getPlatform() {
        // Only an explicit Boolean.FALSE gives 0. A missing key, true, or the String "false" all
        // give 1.
        return Boolean.FALSE.equals(mObj.get("isPhoneType")) ? 0 : 1;
    }

    @Override
    public void modelResult(int what, Result result) {
        // A null result leaves the message as it is. The what code is not checked, so every result
        // shows its error text.
        if (result != null) {
            mTvErrorMsg.setText(result.getError());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mPresenter is still null if onCreate stopped before creating it.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return "PasswordInputActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
