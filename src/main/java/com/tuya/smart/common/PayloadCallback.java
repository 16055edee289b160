/*
 * Callback that delivers a token, a sequence number, a flag and a byte payload.
 */
package com.tuya.smart.common;

public interface PayloadCallback {
    void onPayload(String token, int seq, boolean flag, byte[] payload);
}
