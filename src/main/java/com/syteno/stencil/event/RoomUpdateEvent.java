/*
 * Subscriber of room updates; its model lives in the bean.family package.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.bean.family.RoomUpdateModel;

public interface RoomUpdateEvent {
    void onEvent(RoomUpdateModel model);
}
