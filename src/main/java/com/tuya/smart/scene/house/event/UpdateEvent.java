/*
 * Callback contract that delivers a DataResultEvent through its onEventMainThread method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.DataResultEvent;

public abstract interface UpdateEvent {
  abstract void onEventMainThread(DataResultEvent dataResultEvent);
}
