/*
 * Subscriber of requests, carrying no data, to reload the scene list.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.SceneRefreshModel;

public interface SceneRefreshEvent {
    void onEvent(SceneRefreshModel model);
}
