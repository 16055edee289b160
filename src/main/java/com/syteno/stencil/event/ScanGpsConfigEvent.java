/*
 * Subscriber of device uuids read from scanned codes for pairing.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.ScanGpsConfigEventModel;

public interface ScanGpsConfigEvent {
    void onEvent(ScanGpsConfigEventModel model);
}
