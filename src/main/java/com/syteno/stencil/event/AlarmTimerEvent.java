/*
 * Subscriber of timer events that EventSender posts on modify and delete.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.AlarmTimerEventModel;

public interface AlarmTimerEvent {
    void onEvent(AlarmTimerEventModel model);
}
