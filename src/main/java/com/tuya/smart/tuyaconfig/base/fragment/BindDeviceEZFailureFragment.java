/*
 * Failure screen variant that reuses the base layout and hides the help link when the
 * is_ap_mode_support resource flag is false; its retry sends integer event 5.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.R;
import com.syteno.stencil.base.activity.BaseActivity;

import unnamed.ConfigEventSender;

public class BindDeviceEZFailureFragment extends BindDeviceFailureFragment implements View.OnClickListener {
    private static final String TAG = "BindDeviceAPFailureFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = super.onCreateView(inflater, container, savedInstanceState);
        // If the base class returns no view, that null is passed on and the help-link lookup is
        // skipped.
        if (inflate == null) {
            return null;
        }
        Resources resources = container.getResources();
        // The base class has already set the click handler on tv_add_device_help, so hiding it
        // also removes the help action from this screen.
        if (!resources.getBoolean(R.bool.is_ap_mode_support)) {
            BaseActivity.setViewGone(inflate.findViewById(R.id.tv_add_device_help));
        }
        return inflate;
    }

    @Override
    protected void tryConfigDev() {
        ConfigEventSender.sendIntEvent(5);
    }
}
