// Replacement for com.inuker.bluetooth's answer to a characteristic write (not served by a registry).
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {
    /** code 0 when the device took the write. */
    void onResponse(int code);
}
