// Replacement for com.inuker.bluetooth's notification listener (not served by a registry).
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {
    void onNotify(UUID service, UUID character, byte[] value);
}
