// Stand-in for the vendor SDK's marker of objects that hear device updates on the SDK's event bus.
package com.tuya.smart.interior.event;

/** The handler methods (onEvent.../onEventMainThread...) are found by name on the bus. */
public interface DeviceUpdateEvent {
    /** A device left its home. */
    void onEventMainThread(unnamed.DeviceRemovedEvent event);
}
