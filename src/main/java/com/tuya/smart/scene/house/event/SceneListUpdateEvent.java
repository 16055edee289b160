/*
 * Callback contract that delivers a NamedFlag through a single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.NamedFlag;

public abstract interface SceneListUpdateEvent {
   abstract void onEvent(NamedFlag namedFlag);
}
