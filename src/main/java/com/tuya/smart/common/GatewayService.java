package com.tuya.smart.common;

import com.tuya.smart.android.hardware.bean.HgwBean;

/** The LAN gateway service: its manager keeps the gateways found and tells its listeners. */
public interface GatewayService {
    GatewayManager getGatewayManager();

    interface GatewayManager {
        void registerListener(GatewayFoundListener listener);

        void unregisterListener(GatewayFoundListener listener);

        void addGateway(HgwBean bean);
    }
}
