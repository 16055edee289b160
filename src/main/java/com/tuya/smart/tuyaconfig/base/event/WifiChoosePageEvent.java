package com.tuya.smart.tuyaconfig.base.event;

import unnamed.ConfigModeEvent;

/** Hears a switch of the pairing mode (the Wi-Fi page opens again in that mode). */
public interface WifiChoosePageEvent {
    void onEvent(ConfigModeEvent event);
}
