/*
 * Success screen that changes what the finish button does. onCreateView builds the base view and
 * then runs initView on it, which attaches the click listener. When roomMap holds assignments, the
 * click asks the presenter to add the devices to rooms. Otherwise, for a Zigbee gateway, it may
 * send the gateway id as an event and clear the bound-device cache, then close the screen.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceSuccessFragment;

import unnamed.ConfigDeviceCache;
import unnamed.ConfigEventSender;

public class BindDeviceGWSuccessFragment extends BindDeviceSuccessFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        initView(rootView);
        return rootView;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // The listener is set after super.initView, so it takes the place of any listener the base
        // class attached to the same view.
        mFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty roomMap only triggers addDevicesToRooms; this branch does not call
                // finishAndBackActivity itself.
                if (roomMap.size() > 0) {
                    mSuccessPresenter.addDevicesToRooms(roomMap);
                } else {
                    if (isZigbee) {
                        if (isGateway) {
                            Bundle bundle = getArguments();
                            // The id read from the fragment arguments is also stored in the
                            // inherited gatewayId field.
                            gatewayId = bundle.getString("gateway_id");
                            // An empty or missing id skips both the event and the cache clear, but
                            // the screen still closes below.
                            if (!TextUtils.isEmpty(gatewayId)) {
                                ConfigEventSender.sendStringEvent(gatewayId);
                                ConfigDeviceCache.getInstance().clearBoundDevices();
                            }
                        }
                    }
                    finishAndBackActivity();
                }
            }
        });
    }
}
