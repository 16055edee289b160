/*
 * Callback contract that hands a SceneTaskBundle to a single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.SceneTaskBundle;

public abstract interface ZigbeeValidateEvent {
    abstract void onEvent(SceneTaskBundle task);
}
