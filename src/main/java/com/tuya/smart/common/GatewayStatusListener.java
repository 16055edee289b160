package com.tuya.smart.common;

import com.tuya.smart.android.hardware.bean.HgwBean;

/** Told when a known gateway reports itself again (on the LAN when isLocal). */
public interface GatewayStatusListener {
    void onGatewayUpdated(HgwBean bean, boolean isLocal);
}
