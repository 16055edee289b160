/*
 * Callback contract that hands a BooleanEvent to a single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.BooleanEvent;

public abstract interface PhoneBuyResultEvent {
   abstract void onEvent(BooleanEvent booleanEvent);
}
