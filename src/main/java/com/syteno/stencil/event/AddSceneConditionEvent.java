/*
 * Subscriber of condition add or update events posted by EventSender.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.AddSceneConditionEventModel;

public interface AddSceneConditionEvent {
    void onEvent(AddSceneConditionEventModel model);
}
