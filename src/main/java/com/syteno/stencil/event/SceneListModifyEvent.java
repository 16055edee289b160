/*
 * Subscriber of scene list change events, which carry no data.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.SceneListModifyEventModel;

public interface SceneListModifyEvent {
    void onEvent(SceneListModifyEventModel model);
}
