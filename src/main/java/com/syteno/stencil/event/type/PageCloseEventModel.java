package com.syteno.stencil.event.type;

/**
 * Asks every open page of a flow to close.
 */
public class PageCloseEventModel {
}
