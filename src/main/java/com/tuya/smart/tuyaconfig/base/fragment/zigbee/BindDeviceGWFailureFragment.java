/*
 * Failure screen whose tryConfigDev override only sends integer event 30003 through
 * ConfigEventSender, not the 2001 the child variant sends.
 */
package com.tuya.smart.tuyaconfig.base.fragment.zigbee;

import com.tuya.smart.tuyaconfig.base.fragment.BindDeviceFailureFragment;

import unnamed.ConfigEventSender;

public class BindDeviceGWFailureFragment extends BindDeviceFailureFragment {
    @Override
    protected void tryConfigDev() {
        ConfigEventSender.sendIntEvent(30003);
    }
}
