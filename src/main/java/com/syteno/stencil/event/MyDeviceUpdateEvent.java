/*
 * Subscriber of current-home device list changes sent by updateDeviceList.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MyDeviceListUpdateModel;

public interface MyDeviceUpdateEvent {
    void onEventMainThread(MyDeviceListUpdateModel model);
}
