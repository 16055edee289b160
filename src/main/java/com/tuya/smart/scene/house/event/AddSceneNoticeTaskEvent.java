/*
 * Callback contract that delivers a SceneWrapperBundle through one onEvent method.
 */
package com.tuya.smart.scene.house.event;

import unnamed.SceneWrapperBundle;

public abstract interface AddSceneNoticeTaskEvent {
   abstract void onEvent(SceneWrapperBundle bundle);
}
