/*
 * Subscriber of scan results, each with result text and source.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.ScanEventModel;

public interface ScanEvent {
    void onEvent(ScanEventModel model);
}
