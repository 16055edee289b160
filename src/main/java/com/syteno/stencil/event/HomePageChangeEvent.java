/*
 * Subscriber of tab switch requests: 0 device list, 1 personal.
 */
package com.syteno.stencil.event;

import com.syteno.stencil.event.type.HomePageChangeEventModel;

public interface HomePageChangeEvent {
    void onEvent(HomePageChangeEventModel model);
}
