/*
 * Callback contract that receives a SceneTypeEvent through its only onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.SceneTypeEvent;

public abstract interface SceneDataEvent {
   abstract void onEvent(SceneTypeEvent sceneTypeEvent);
}
