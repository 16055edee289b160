/*
 * Reuses the base failure view, shows the tip from the arguments when one is given, and turns "try
 * again" into a config event.
 */
package com.tuya.smart.bluemesh.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;

import unnamed.ConfigEventSender;

/** A mesh pairing run that failed, or added only some devices ("extra_msg_tip" tells how many failed). */
public class BindDeviceMeshFailureFragment extends BindDeviceFailureFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // With no arguments, or an empty tip, the base view's text stays.
        String tip = getArguments() == null ? null : getArguments().getString("extra_msg_tip");
        if (!TextUtils.isEmpty(tip)) {
            ((TextView) view.findViewById(R.id.tv_failure_tip)).setText(tip);
        }
        return view;
    }

    @Override
    protected void tryConfigDev() {
        // The retry goes out as integer event 5 through ConfigEventSender instead of being run by
        // this fragment.
        ConfigEventSender.sendIntEvent(5);
    }
}
