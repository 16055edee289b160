/*
 * Collects an account and a country code and asks LinkAccountPresenter to link the account to the
 * family whose homeId came in the intent. The presenter supplies the country through setCountry.
 * It does so at first and again after the country picker it opens returns, since onActivityResult
 * passes every result on to handleCountryResult. On success the page closes; on failure it shows
 * the error and stays open.
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.family.R;
import com.tuya.smart.family.view.ILinkAccountView;

import unnamed.LinkAccountPresenter;

/**
 * Links the account (phone or email of the chosen country) to the family of the extra homeId as
 * a member without administrator rights.
 */
public class LinkAccountActivity extends BaseActivity implements ILinkAccountView {

    private LinkAccountPresenter mPresenter;
    private TextView mCountry;
    /**
     * Dialing code last given to setCountry; it stays null until the presenter calls setCountry.
     */
    private String mCountryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_link_account);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_link_account);
        mCountry = (TextView) findViewById(R.id.tv_link_country);
        mCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is assigned a few lines below; this runs only on a later tap, by
                // which time it is set.
                mPresenter.pickCountry();
            }
        });
        mPresenter = new LinkAccountPresenter(this, this);
        final EditText account = (EditText) findViewById(R.id.et_link_account);
        findViewById(R.id.btn_link_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = account.getText().toString().trim();
                // Input of only spaces is empty after trim and is not sent.
                if (TextUtils.isEmpty(value)) {
                    showToast(R.string.family_account_empty);
                    return;
                }
                // A missing homeId extra is read as 0.
                mPresenter.linkAccount(getIntent().getLongExtra("homeId", 0), mCountryCode, value, true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on with its codes for the presenter to handle.
        mPresenter.handleCountryResult(requestCode, resultCode, data);
    }

    @Override
    public void setCountry(String countryName, String countryCode, boolean isDefault) {
        mCountryCode = countryCode;
        // Shows the country name followed by its plus-prefixed code.
        mCountry.setText(countryName + "  +" + countryCode);
    }

    @Override
    public void linkAccountSuc(String account) {
        finish();
    }

    @Override
    public void linkAccountFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "LinkAccountActivity";
    }
}
