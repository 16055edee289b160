// Replacement for com.inuker.bluetooth's answer to a signal-strength read (not served by a registry).
package com.inuker.bluetooth.library.connect.response;

public interface BleReadRssiResponse {
    /** code 0 and the rssi (an Integer) when read. */
    void onResponse(int code, Object data);
}
