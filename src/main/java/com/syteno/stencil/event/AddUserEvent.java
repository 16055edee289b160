/*
 * Subscriber contract for AddUserEventModel, an event carrying no data.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.AddUserEventModel;

public interface AddUserEvent {
    void onEvent(AddUserEventModel model);
}
