/*
 * Entry with a fixed creation time and active flag, plus a title that is public and mutable and
 * can be read either directly or through its accessors.
 */
package com.tuya.smart.common;

public class NamedEntry {
    private final long createdAt;
    public String title;
    private final boolean active;


    public NamedEntry(long createdAt, String title, boolean active) {
        this.title = title;
        this.createdAt = createdAt;
        this.active = active;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isActive() {
        return active;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
