/*
 * Subscriber told which place was chosen for a weather condition.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.PlaceChooseEventModel;

public interface PlaceChooseEvent {
    void onEvent(PlaceChooseEventModel model);
}
