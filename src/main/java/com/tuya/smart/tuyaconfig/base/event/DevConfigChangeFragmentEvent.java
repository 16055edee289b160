package com.tuya.smart.tuyaconfig.base.event;

import unnamed.IntEvent2;

/** Hears the page switches of a pairing page (IntEvent2 codes). */
public interface DevConfigChangeFragmentEvent {
    void onEventMainThread(IntEvent2 event);
}
