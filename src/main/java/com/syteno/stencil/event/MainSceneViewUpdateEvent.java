/*
 * Subscriber of scene view refresh requests carrying an int type.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MainSceneViewUpdateModel;

public interface MainSceneViewUpdateEvent {
    void onEvent(MainSceneViewUpdateModel model);
}
