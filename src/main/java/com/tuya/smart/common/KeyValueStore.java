/*
 * String store contract covering plain and tagged writes, typed writes with an int flag, flag
 * checks by single value or by range, reads, and a separate alias mapping per key.
 */
package com.tuya.smart.common;

public interface KeyValueStore {
    void putString(String key, String value);
    void putStringWithTag(String key, String value, String tag);
    void putStringWithType(String key, String value, int flag, String tag);
    boolean hasFlag(String key, int flag);
    boolean hasFlagInRange(String key, int min, int max);
    String getString(String key);
    void putAlias(String key, String alias);
    String getAlias(String key);
}
