/*
 * Process-wide string-keyed cache of CacheEntry values, created lazily with double-checked locking
 * on a volatile field.
 */
package com.tuya.smart.common;

import java.util.HashMap;

public class DataCache {
    private static volatile DataCache instance;

    private HashMap<String, CacheEntry> cache;

    public static DataCache getInstance() {
        if (instance == null) {
            synchronized (DataCache.class) {
                if (instance == null) {
                    instance = new DataCache();
                }
            }
        }
        return instance;
    }

    private DataCache() {
        cache = new HashMap<>(10);
    }

    public CacheEntry get(String key) {
        return cache.get(key);
    }

    public void put(String key, CacheEntry value) {
        cache.put(key, value);
    }

    /**
     * Also drops the singleton, so the next getInstance builds a fresh cache, while callers still
     * holding the old instance keep its emptied map.
     */
    public void clear() {
        cache.clear();
        instance = null;
    }
}
