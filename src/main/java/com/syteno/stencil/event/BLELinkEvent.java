/*
 * Subscriber of Bluetooth online or offline changes, one device each.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.BLELinkEventModel;

public interface BLELinkEvent {
    void onEvent(BLELinkEventModel model);
}
