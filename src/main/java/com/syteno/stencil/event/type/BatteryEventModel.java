package com.syteno.stencil.event.type;

/**
 * The phone's battery state, posted when it changes.
 */
public class BatteryEventModel {
}
