/*
 * Subscriber of current-home changes; an id of 0 means no home.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.FamilyShiftModel;

public interface FamilyShiftEvent {
    void onEventMainThread(FamilyShiftModel model);
}
