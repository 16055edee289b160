/*
 * Subscriber of relink events EventSender posts with a device id.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DevRelinkEventModel;

public interface DeviceRelinkEvent {
    void onEvent(DevRelinkEventModel model);
}
