package com.syteno.stencil.event.type;

/**
 * Posted when the user changed the temperature unit.
 */
public class TemperatureUpdateModel {
}
