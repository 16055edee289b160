/*
 * Callback contract that hands an IntEvent to its one onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.IntEvent;

public abstract interface ScenePageCloseEvent {

    abstract void onEvent(IntEvent event);
}
