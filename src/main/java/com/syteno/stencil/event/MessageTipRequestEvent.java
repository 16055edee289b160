/*
 * Subscriber that shows a pairing tip and answers with matching id.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public interface MessageTipRequestEvent {
    void onEventMainThread(MessageTipRequestEventModel model);
}
