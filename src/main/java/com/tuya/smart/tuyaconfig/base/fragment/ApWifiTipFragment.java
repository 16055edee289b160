/*
 * Tells the user to join the device's hotspot and then go on. One button opens the system Wi-Fi
 * settings. The other sends event 10 with this page's arguments.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.tuya.smart.tuyaconfig.R;

import unnamed.ConfigEventSender;

/** AP mode: the phone joins the device's own hotspot, then the pairing starts (10) with the same network. */
public class ApWifiTipFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.config_fragment_ap_wifi_tip, container, false);
        view.findViewById(R.id.tv_ap_connect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Checks first that some app can handle the Wi-Fi settings intent, because
                // starting an intent that nothing handles throws ActivityNotFoundException; if
                // none can, the tap does nothing.
                if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.tv_ap_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arguments this page was opened with are passed on unchanged, so whatever the
                // previous step put there reaches the pairing step; if there are no arguments,
                // null is sent.
                ConfigEventSender.sendIntEventWithBundle(10, getArguments());
            }
        });
        return view;
    }

    @Override
    protected String getPageName() {
        return "ApWifiTipFragment";
    }
}
