/*
 * Failure screen whose tryConfigDev override does nothing but send integer event 2001 through
 * ConfigEventSender.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;

import unnamed.ConfigEventSender;

public class BindDeviceGWChildFailureFragment extends BindDeviceFailureFragment {
    @Override
    protected void tryConfigDev() {
        ConfigEventSender.sendIntEvent(2001);
    }
}
