/*
 * Subscriber of shared device list changes sent by updateSharedDeviceList.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.UpdateSharedDeviceListModel;

public interface UpdateSharedDeviceListEvent {
    void onEvent(UpdateSharedDeviceListModel model);
}
