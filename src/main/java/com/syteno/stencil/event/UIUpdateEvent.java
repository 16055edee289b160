/*
 * Subscriber of refresh requests; sendUIUpdateRequest always uses type 909.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.UIUpdateEventModel;

public interface UIUpdateEvent {
    void onEventMainThread(UIUpdateEventModel model);
}
