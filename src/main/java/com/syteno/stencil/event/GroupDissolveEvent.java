/*
 * Subscriber told the id of a group that notifyGroupDissolve reported.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.GroupDissolveEventModel;

public interface GroupDissolveEvent {
    void onEvent(GroupDissolveEventModel model);
}
