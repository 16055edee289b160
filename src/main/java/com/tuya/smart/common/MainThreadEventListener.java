/*
 * Single-method callback contract that is handed a BusEvent.
 */
package com.tuya.smart.common;

public interface MainThreadEventListener {
    void onEventMainThread(BusEvent onEvent);
}
