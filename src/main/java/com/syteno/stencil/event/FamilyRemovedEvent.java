/*
 * Subscriber told the id and name of a removed home.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.FamilyRemovedModel;

public interface FamilyRemovedEvent {
    void onEventMainThread(FamilyRemovedModel model);
}
