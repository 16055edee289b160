package com.syteno.stencil.event.type;

/**
 * Posted when the device list of the current home changed.
 */
public class MyDeviceListUpdateModel {
}
