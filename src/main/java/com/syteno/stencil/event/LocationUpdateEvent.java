/*
 * Subscriber of phone location updates, each wrapping one LocationBean.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.LocationEventModel;

public interface LocationUpdateEvent {
    void onEvent(LocationEventModel model);
}
