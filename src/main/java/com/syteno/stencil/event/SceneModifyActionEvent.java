/*
 * Subscriber of chosen action values sent by modifySceneTaskAction.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.SceneModifyActionEventModel;

public interface SceneModifyActionEvent {
    void onEvent(SceneModifyActionEventModel model);
}
