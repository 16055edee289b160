/*
 * Listener that reads values, writes bytes and is told of key changes.
 */
package com.tuya.smart.common;

public interface StorageListener {
    String readValue(String key);
    void writeBytes(String key, byte[] data);
    void onKeyChanged(String key, String value);
}
