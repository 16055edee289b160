/*
 * Callback contract that receives a MemberWrapper through its single onEvent method.
 */
package com.tuya.smart.panel.base.event;

import unnamed.MemberWrapper;

public interface IMemberEvent {
    void onEvent(MemberWrapper event);
}
