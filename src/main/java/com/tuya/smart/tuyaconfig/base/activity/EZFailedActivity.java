/*
 * Shown after a failed EZ run, this page offers two actions. Try again starts
 * MultiEZConifgActivity in mode 1 and passes on this page's network name and password, so the user
 * does not have to enter them again. The help link opens ConfigHelpActivity.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.utils.ActivityUtils;
import com.tuya.smart.tuyaconfig.R;

/** A run of several devices added none: try again with the same network, or read the help. */
public class EZFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_ez_failed);
        initToolbar();
        setTitle(R.string.ty_addDevice_connect_Failure);
        setDisplayHomeAsUpEnabled();
        findViewById(R.id.tv_try_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EZFailedActivity.this, MultiEZConifgActivity.class);
                intent.putExtra("config_mode", 1);
                // The keys differ between the two pages: this page reads ec_ssid and ec_password,
                // and the bind page reads config_ssid and config_password. The values are copied
                // across under the new names.
                intent.putExtra("config_ssid", getIntent().getStringExtra("ec_ssid"));
                intent.putExtra("config_password", getIntent().getStringExtra("ec_password"));
                ActivityUtils.startActivity(EZFailedActivity.this, intent, 0, true);
            }
        });
        findViewById(R.id.tv_add_device_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EZFailedActivity.this, ConfigHelpActivity.class));
            }
        });
    }

    @Override
    protected String getPageName() {
        return "EZFailedActivity";
    }
}
