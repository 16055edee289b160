package com.syteno.stencil.event.type;

/**
 * Posted when a new share was made.
 */
public class ShareNewEventModel {
}
