/*
 * Collects an e-mail address or phone number, checks it as the user types, and asks the presenter
 * to send a verification code for it. onCreate reads the flow map and builds the presenter with or
 * without a starting country. It then wires three inputs: the country row opens the presenter's
 * country list, edits re-check the account, and Next sends the code. The presenter answers through
 * the view methods. setCountryInfo stores the country code used by both the send and the next
 * page, gotoVertifyCodeActivity opens the code page, and modelResult shows an error.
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
import com.tuya.smart.android.common.utils.ValidatorUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IAccountInputView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import unnamed.AccountInputPresenter;

/**
 * The account page of a flow that goes on with a code sent to the account. The extra "obj" (a Map)
 * gives the flow: mode (0 sign-up, 3 log in with a code), title, and the username, countryName and
 * countryCode to start with. The code page gets the account, its country code and the same mode.
 */
public class AccountInputActivity extends BaseActivity implements IAccountInputView {

    private Map<String, Object> mObj;
    private int mMode;
    private String mCountryCode;
    private TextView mTvCountry;
    private EditText mEtAccount;
    private TextView mTvErrorMsg;
    private TextView mTvNext;
    private AccountInputPresenter mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_account_input);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        Object obj = getIntent().getSerializableExtra("obj");
        // The map is copied, so later puts leave the intent's extra alone. A missing or non-Map
        // extra gives an empty map, so the mode is 0 and no title is set.
        mObj = obj instanceof Map ? new HashMap<>((Map<String, Object>) obj) : new HashMap<String, Object>();
        mMode = intValue(mObj.get("mode"));
        if (mObj.get("title") != null) {
            setTitle(String.valueOf(mObj.get("title")));
        }
        mTvCountry = (TextView) findViewById(R.id.tv_country);
        mEtAccount = (EditText) findViewById(R.id.et_account);
        mTvErrorMsg = (TextView) findViewById(R.id.tv_error_msg);
        mTvNext = (TextView) findViewById(R.id.tv_next);

        // An empty or absent countryCode builds the presenter with no starting country.
        String countryCode = (String) mObj.get("countryCode");
        if (TextUtils.isEmpty(countryCode)) {
            mPresenter = new AccountInputPresenter(this, this);
        } else {
            mPresenter = new AccountInputPresenter(this, this, countryCode, (String) mObj.get("countryName"));
        }
        mTvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openCountryList();
            }
        });
        mEtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears a shown send error and re-checks the account for the Next
                // button.
                mTvErrorMsg.setText("");
                mTvNext.setEnabled(isAccount(getAccount()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mTvNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAccount(getAccount())) {
                    // mCountryCode stays null until setCountryInfo runs, since only that method
                    // sets it.
                    mPresenter.sendVerifyCode(getAccount(), mCountryCode, codeType(mMode));
                }
            }
        });
        // Setting the text fires the watcher above, so a prefilled account is checked the same way
        // as typed text.
        mEtAccount.setText(mObj.get("username") == null ? "" : String.valueOf(mObj.get("username")));
        mTvNext.setEnabled(isAccount(getAccount()));
    }

    /** The code type asked for: 1 for a sign-up, 3 for a password reset, 2 to log in. */
    static int codeType(int mode) {
        // Any mode other than 0, 1 or 2 falls to 2: mode 3 gives 2, and so would 7.
        return mode == 0 ? 1 : mode == 1 || mode == 2 ? 3 : 2;
    }

    /**
     * Accepts a number of any type or its text form: 3.0 gives 3 and "3" gives 3, while null or
     * "abc" gives 0.
     */
    static int intValue(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? 0 : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String getAccount() {
        // Spaces are removed, so "138 0013 8000" is checked and sent as "13800138000".
        return mEtAccount.getText().toString().replace(" ", "");
    }

    /** An e-mail address or a phone number. */
    private static boolean isAccount(String account) {
        // isDigitsOnly is true for an empty string, hence the empty check. A digits-only account
        // of any length passes.
        return ValidatorUtil.isEmail(account) || (!TextUtils.isEmpty(account) && TextUtils.isDigitsOnly(account));
    }

    @Override
    public void setCountryInfo(String countryName, String countryCode, String flagUrl, boolean isDefault) {
        mCountryCode = countryCode;
        mObj.put("countryName", countryName);
        if (mTvCountry != null) {
            mTvCountry.setText(countryName + " +" + countryCode);
        }
    }

    @Override
    public void gotoVertifyCodeActivity() {
        Map<String, Object> data = new HashMap<>();
        data.put("title", getString(R.string.ty_input_validate_code));
        data.put("username", getAccount());
        data.put("countryCode", mCountryCode);
        data.put("mode", mMode);
        // Any account that is not an e-mail address counts as a phone number, so this is true for
        // the digits-only accounts.
        data.put("isPhoneType", !ValidatorUtil.isEmail(getAccount()));
        Intent intent = new Intent(this, VerificationCodeInputActivity.class);
        intent.putExtra("obj", (Serializable) data);
        ActivityUtils.startActivity(this, intent, ActivityUtils.ANIMATE_FORWARD, false);
    }

    @Override
    public void modelResult(int what, Result result) {
        // Only result code 13 with a non-null result is shown; any other result leaves the page
        // unchanged.
        if (what == 13 && result != null) {
            mTvErrorMsg.setText(result.getError());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with its codes, unfiltered.
        mPresenter.handleCountryResult(requestCode, resultCode, data);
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
        return "AccountInputActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
