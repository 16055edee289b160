/*
 * Callback contract for receiving a SceneWrapperHolder through a single onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.SceneWrapperHolder;

public abstract interface AddSceneListEvent {
   public abstract void onEvent(SceneWrapperHolder wrapperHolder);
}
