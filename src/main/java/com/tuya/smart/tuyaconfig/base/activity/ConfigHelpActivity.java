/*
 * Shows a help menu with two entries, one for EZ-mode help and one for AP-mode help, and passes
 * each click to the presenter, which decides what opens. The title comes from the "Title" extra,
 * or from the shared help string when that extra is null or empty. The presenter lives from
 * onCreate to onDestroy, and needLogin returns false.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.view.IConfigHelpView;

import unnamed.ConfigHelpPresenter;

/** Help after a failed pairing: the help of EZ mode or of AP mode. */
public class ConfigHelpActivity extends BaseActivity implements IConfigHelpView {

    private ConfigHelpPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_config_help);
        initToolbar();
        String title = getIntent().getStringExtra("Title");
        setTitle(TextUtils.isEmpty(title) ? getString(R.string.ty_ez_help) : title);
        setDisplayHomeAsUpEnabled();
        // Created before the listeners below are set, so the field is assigned before any click
        // can reach it.
        mPresenter = new ConfigHelpPresenter(this, this);
        findViewById(R.id.tv_ez_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openEzHelp();
            }
        });
        findViewById(R.id.tv_ap_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openApHelp();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected String getPageName() {
        return "ConfigHelpActivity";
    }
}
