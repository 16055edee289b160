/*
 * Event carrying a key, a title and the lists of added and removed item strings. The fields are
 * final, but the lists are stored and returned as given, not copied.
 */
package com.tuya.smart.common;

import java.util.List;

public class DeviceChangeEvent {
    private final String key;
    private final List<String> addedItems;
    private final List<String> removedItems;
    private final String title;
    public DeviceChangeEvent(String key, String title, List<String> addedItems, List<String> removedItems) {
        this.key = key;
        this.addedItems = addedItems;
        this.removedItems = removedItems;
        this.title = title;
    }

    public String getKey() {
        return key;
    }

    public List<String> getAddedItems() {
        return addedItems;
    }

    public List<String> getRemovedItems() {
        return removedItems;
    }

    public String getTitle() { return title; }
}
