package com.syteno.stencil.event.type;

/**
 * Posted when the devices shared with a user changed.
 */
public class UpdateSharedDeviceListModel {
}
