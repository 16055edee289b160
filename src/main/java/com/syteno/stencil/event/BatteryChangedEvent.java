/*
 * Subscriber of phone battery level changes, given as a percentage.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.BatteryEventModel;

public interface BatteryChangedEvent {
    void onEvent(BatteryEventModel model);
}
