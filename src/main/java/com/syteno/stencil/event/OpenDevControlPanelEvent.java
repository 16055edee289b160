/*
 * Subscriber of requests from sendDevControlPanelOpenedEvent to open a panel.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.DevControlPanelEventModel;

public interface OpenDevControlPanelEvent {
    void onEventMainThread(DevControlPanelEventModel model);
}
