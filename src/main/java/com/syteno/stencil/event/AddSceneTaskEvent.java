/*
 * Subscriber of action add or update events posted by EventSender.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.AddSceneTaskEventModel;

public interface AddSceneTaskEvent {
    void onEvent(AddSceneTaskEventModel model);
}
