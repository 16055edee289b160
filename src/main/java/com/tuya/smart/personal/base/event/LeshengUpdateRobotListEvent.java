/*
 * Contract for receivers of a DeviceChangedEvent, handled in onEvent.
 */
package com.tuya.smart.personal.base.event;

import unnamed.DeviceChangedEvent;

public interface LeshengUpdateRobotListEvent {

    void onEvent(DeviceChangedEvent event);

}
