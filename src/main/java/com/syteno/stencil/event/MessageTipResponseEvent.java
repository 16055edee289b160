/*
 * Subscriber of tip answers; match id and from to a request.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MessageTipResponseEventModel;

public interface MessageTipResponseEvent {
    void onEventMainThread(MessageTipResponseEventModel model);
}
