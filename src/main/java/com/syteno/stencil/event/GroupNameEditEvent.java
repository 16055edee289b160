/*
 * Subscriber of group rename events, which carry no data.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.GroupNameEditEventModel;

public interface GroupNameEditEvent {
    void onEvent(GroupNameEditEventModel model);
}
