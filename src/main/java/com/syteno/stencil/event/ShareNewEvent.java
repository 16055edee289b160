/*
 * Subscriber of new share events, which carry no data.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.ShareNewEventModel;

public interface ShareNewEvent {
    void onEvent(ShareNewEventModel model);
}
