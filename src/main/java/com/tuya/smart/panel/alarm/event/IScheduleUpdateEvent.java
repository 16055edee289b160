/*
 * Callback contract that receives a GroupUpdateEvent through its single onEvent method.
 */
package com.tuya.smart.panel.alarm.event;

import unnamed.GroupUpdateEvent;

public interface IScheduleUpdateEvent {
    void onEvent(GroupUpdateEvent event);
}
