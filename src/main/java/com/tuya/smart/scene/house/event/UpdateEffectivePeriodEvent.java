/*
 * Callback contract that receives a PreConditionsEvent through a single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.PreConditionsEvent;

public abstract interface UpdateEffectivePeriodEvent {
   abstract void onEvent(PreConditionsEvent preConditionsEvent);
}
