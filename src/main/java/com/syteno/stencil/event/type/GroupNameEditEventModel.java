package com.syteno.stencil.event.type;

/**
 * Posted when a group was renamed.
 */
public class GroupNameEditEventModel {
}
