/*
 * Callback that hands over a byte array tagged with a string key.
 */
package com.tuya.smart.common;

public interface DataCallback {
    void onData(String key, byte[] data);
}
