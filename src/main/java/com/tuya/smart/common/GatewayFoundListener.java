package com.tuya.smart.common;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

/** Told the gateways that a LAN search found. */
public interface GatewayFoundListener {
    void onGatewaysFound(List<HgwBean> list);
}
