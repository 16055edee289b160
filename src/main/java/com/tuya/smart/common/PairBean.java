/*
 * Immutable pairing of an id and a label with two string lists, items and tags.
 */
package com.tuya.smart.common;

import java.util.List;

public class PairBean {
    private final String id;
    private final List<String> items;
    private final List<String> tags;
    private final String label;

    /**
     * The argument order is id, label, items, tags, which differs from the field order; swapping
     * the two lists still compiles, since both are List<String>.
     */
    public PairBean(String id, String label, List<String> items, List<String> tags) {
        this.id = id;
        this.items = items;
        this.tags = tags;
        this.label = label;
    }

    public String getId() {
        return id;
    }

    public List<String> getItems() {
        return items;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getLabel() {
        return label;
    }
}
