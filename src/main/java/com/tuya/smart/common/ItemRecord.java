/*
 * Immutable record of an int id, a name, a URL and a list of integer ids, all set once by the
 * constructor.
 */
package com.tuya.smart.common;

import java.util.List;

public class ItemRecord {
    private final int id;
    private final String name;
    private final String url;
    private final List<Integer> ids;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public List<Integer> getIds() {
        return ids;
    }

    public ItemRecord(int id, String name, String url, List<Integer> ids) {
        this.id = id;
        this.name = name;
        this.url = url;
        // The list is kept as passed in, so later changes made by the caller show through getIds.
        this.ids = ids;
    }
}
