/*
 * Subscriber of requests, from sendJumpToGroupPage, to open a group.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.GroupDeviceJumpEventModel;

public interface GroupDeviceJumpEvent {
    void onEvent(GroupDeviceJumpEventModel model);
}
