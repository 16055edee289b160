package com.syteno.stencil.event.type;

/**
 * Posted when a group was dissolved.
 */
public class GroupDissolveEventModel {

    private long groupId;

    public GroupDissolveEventModel(long groupId) {
        this.groupId = groupId;
    }

    public long getGroupId() {
        return groupId;
    }
}
