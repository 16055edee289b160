/*
 * Subscriber of pairing steps posted through EventSender.sendConfigDevStatus.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DeviceConfigStatusEventModel;

public interface DeviceConfigStatusEvent {
    void onEventMainThread(DeviceConfigStatusEventModel model);
}
