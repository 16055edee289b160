package com.tuya.smart.family.event;

import unnamed.HomeIdHolder;

/** Told (on the SDK's event bus) that a member was added to the family of the holder's id. */
public interface MemberAddEvent {
    void onEvent(HomeIdHolder homeIdHolder);
}
