/*
 * Single-method callback that delivers a GatewayListEvent to a listener.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.GatewayListEvent;

public interface ScanZigbeeGWEvent {

    void onEvent(GatewayListEvent event);
}
