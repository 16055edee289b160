/*
 * One value kept in DataCache under its key.
 */
package com.tuya.smart.common;

public class CacheEntry {
    public final Object value;

    public CacheEntry(Object value) {
        this.value = value;
    }
}
