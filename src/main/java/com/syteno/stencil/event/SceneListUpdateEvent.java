/*
 * Subscriber of reloaded scene lists, passed as an untyped data object.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.SceneListUpdateEventModel;

public interface SceneListUpdateEvent {
    void onEvent(SceneListUpdateEventModel model);
}
