/*
 * Single-method callback that delivers a StringEvent to a listener.
 */
package com.tuya.smart.tuyaconfig.base.event;

import unnamed.StringEvent;

public interface ZigbeeGatewayJumpEvent {
    void onEvent(StringEvent event);
}
